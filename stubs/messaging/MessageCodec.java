// Stand-in for the Flutter message codec that a Pigeon channel is built with. Messages pass as
// objects in this stand-in, so a codec only marks which channel family a message belongs to.
package messaging;

public interface MessageCodec {
}
