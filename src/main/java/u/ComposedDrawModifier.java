/*
 * Factory for a composed draw modifier. On each call it obtains one s1.t1_2 cache object for this
 * composition slot and chains a DrawBorderAction built from width, shape, that cache and brush
 * onto the incoming modifier.
 */
package u;

import n0.a0_2$b;

public final class ComposedDrawModifier extends dh.r_2 implements ch.n_2 {
    public final d1.q_2 brush;
    public final d1.q0_2 shape;
    public final float width;

    public ComposedDrawModifier(float width, d1.q_2 brush, d1.q0_2 shape) {
        super(3);
        this.width = width;
        this.shape = shape;
        this.brush = brush;
    }

    @Override // ch.n_2
    public final Object b0(Object obj, Object obj2, Object obj3) {
        y0.f_2 modifier = (y0.f_2) obj;
        n0.i_2 composer = (n0.i_2) obj2;
        unnamed.g_2.d((Number) obj3, modifier, "$this$composed", composer, -1498088849);
        a0_2$b trace = n0.a0_2.a_5;
        composer.g(-492369756);
        Object cached = composer.h();
        // When composer.h() returns n0.i_2.a_2.a, a new s1.t1_2 is built and handed to composer.y.
        // Otherwise the returned object is cast and used as the cache.
        if (cached == n0.i_2.a_2.a) {
            cached = new s1.t1_2<>();
            composer.y(cached);
        }
        composer.E();
        s1.t1_2 cache = (s1.t1_2) cached;
        y0.f_2 result = modifier.E0(androidx.compose.ui.draw.a_2.b(new DrawBorderAction(this.width, this.shape, cache, this.brush)));
        composer.E();
        return result;
    }
}
