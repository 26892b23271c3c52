// Stand-in for the supplier of a CameraX video encoder config.
package app.provide;

public interface ConfigSupplier {
    Object get();
}
