// Stand-in for the native window behind a Surface made from a SurfaceTexture (part of the renderer
// stand-in): Robolectric's native graphics leave such a Surface invalid, so a surface of a
// TextureView could never be handed to the camera. Here it is valid until released and remembers
// its SurfaceTexture, which the TextureView shadow uses to find the frames drawn into it. Every
// other Surface behaves as Robolectric's own shadow makes it.
// Registered in src/test/resources/robolectric.properties for the tests and the host example.
package unnamed.standin;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNativeSurface;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

@Implements(Surface.class)
public class ShadowRenderedSurface extends ShadowNativeSurface {
    /** Handles of texture surfaces count down from here, far from any real native pointer. */
    private static long nextHandle = -2;
    private static final Map<Long, SurfaceTexture> textures = new HashMap<>();

    @Implementation
    protected static long nativeCreateFromSurfaceTexture(SurfaceTexture surfaceTexture) {
        synchronized (textures) {
            long handle = nextHandle--;
            textures.put(handle, surfaceTexture);
            return handle;
        }
    }

    @Implementation
    protected static boolean nativeIsValid(long nativeObject) {
        synchronized (textures) {
            if (textures.containsKey(nativeObject)) {
                return true;
            }
        }
        return nativeObject > 0 && ShadowNativeSurface.nativeIsValid(nativeObject);
    }

    /**
     * Unlike a platform native window, a texture handle holds nothing to free: release only drops
     * its SurfaceTexture from the map, and negative handles never reach Robolectric's native
     * release.
     */
    @Implementation
    protected static void nativeRelease(long nativeObject) {
        synchronized (textures) {
            if (textures.remove(nativeObject) != null || nativeObject < 0) {
                return;
            }
        }
        ShadowNativeSurface.nativeRelease(nativeObject);
    }

    /** The SurfaceTexture the surface was made from, or null. */
    public static SurfaceTexture textureOf(Surface surface) {
        long handle = ReflectionHelpers.getField(surface, "mNativeObject");
        synchronized (textures) {
            return textures.get(handle);
        }
    }
}
