/*
 * Stand-in for the phone's renderer towards TextureView: Robolectric draws no hardware layers, so a
 * TextureView never gets its SurfaceTexture there. As on a phone's first draw, once the view is attached
 * and laid out (just before it would be drawn) it gets a SurfaceTexture and its listener hears
 * onSurfaceTextureAvailable(width, height); detaching releases it as TextureView itself does. The
 * texture's size is kept for the Surfaces made from it (SurfaceShadow).
 */
package host.device;

import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.ViewTreeObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import static org.robolectric.util.reflector.Reflector.reflector;

@Implements(TextureView.class)
public class TextureViewShadow extends ShadowTextureView {
    private static final Map<SurfaceTexture, int[]> SIZES = Collections.synchronizedMap(new WeakHashMap<>());

    @RealObject
    private TextureView view;

    @Implementation
    protected void onAttachedToWindow() {
        reflector(TextureViewReflector.class, view).onAttachedToWindow();
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!view.isAttachedToWindow()) {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                } else if (view.getWidth() > 0 && view.getHeight() > 0) {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    firstDraw();
                }
                return true;
            }
        });
    }

    private void firstDraw() {
        if (view.getSurfaceTexture() != null) {
            return;
        }
        SurfaceTexture surface = new SurfaceTexture(false);
        surface.setDefaultBufferSize(view.getWidth(), view.getHeight());
        SIZES.put(surface, new int[] {view.getWidth(), view.getHeight()});
        view.setSurfaceTexture(surface);
        TextureView.SurfaceTextureListener listener = view.getSurfaceTextureListener();
        if (listener != null) {
            listener.onSurfaceTextureAvailable(surface, view.getWidth(), view.getHeight());
        }
    }

    static int[] sizeOf(SurfaceTexture texture) {
        int[] size = SIZES.get(texture);
        return size != null ? size : new int[] {1, 1};
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void onAttachedToWindow();
    }
}
