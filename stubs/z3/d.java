// Stand-in for the Firebase datatransport runtime's creation context factory.
package z3;

public class d {
}
