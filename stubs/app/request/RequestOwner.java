// Stand-in for the listener a RequestDispatcher delivers to.
package app.request;

public interface RequestOwner {
}
