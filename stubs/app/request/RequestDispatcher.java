// Stand-in for what delivers a request's payload to its owner.
package app.request;

public interface RequestDispatcher {
    void dispatch(int requestId, Object payload, RequestOwner owner);
}
