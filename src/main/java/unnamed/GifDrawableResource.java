package unnamed;

public class GifDrawableResource extends am<jm> implements oi {

    public GifDrawableResource(jm gifDrawable) {
        super(gifDrawable);
    }

    // byte size of the resource
    @Override
    public int d() {
        nm state = ((jm) b).b.a;
        // Sums state.a.b() and gp.e for the width, height and config of the bitmap from state.a().
        return state.a.b() + gp.e(state.a().getWidth(), state.a().getHeight(), state.a().getConfig());
    }

    // stops the drawable and releases its frames
    @Override
    public void b() {
        ((jm) b).stop();
        // The drawable is stopped before its frames are released.
        jm gif = (jm) b;
        gif.e = true;
        nm mFrameLoader = gif.b.a;
        mFrameLoader.c.clear();
        // Each reference is nulled after release, so a second call skips the ones already
        // released.
        if (mFrameLoader.m != null) {
            mFrameLoader.e.c(mFrameLoader.m);
            mFrameLoader.m = null;
        }
        mFrameLoader.f = false;
        if (mFrameLoader.j != null) {
            mFrameLoader.d.l(mFrameLoader.j);
            mFrameLoader.j = null;
        }
        if (mFrameLoader.l != null) {
            mFrameLoader.d.l(mFrameLoader.l);
            mFrameLoader.l = null;
        }
        if (mFrameLoader.n != null) {
            mFrameLoader.d.l(mFrameLoader.n);
            mFrameLoader.n = null;
        }
        mFrameLoader.a.clear();
        // k is set only after everything is released.
        mFrameLoader.k = true;
    }

    // prepares the drawable's bitmap for drawing
    @Override
    public void c() {
        ((jm) b).b().prepareToDraw();
    }

    // resource type
    @Override
    public Class<jm> f() {
        return jm.class;
    }
}
