// Stand-in for a request that a RequestDispatcher delivers: its id and payload.
package app.permission;

public final class SessionRequest {
    public int requestId;
    public Object payload;
}
