/*
 * Immutable magnifier settings made of six fields, with two presets, Default and TextDefault, that
 * differ only in useTextDefault. equals compares all six fields, comparing the two floats through
 * l2.f_2.a. hashCode folds the same fields with multiplier 31. toString prints a fixed name
 * whenever useTextDefault is true, and otherwise lists every field except useTextDefault.
 */
package u;

import org.jetbrains.annotations.NotNull;

public final class MagnifierStyle {

    @NotNull
    public static final MagnifierStyle Default;

    @NotNull
    public static final MagnifierStyle TextDefault;
    public final float cornerRadius;
    public final boolean fishEyeEnabled;
    public final float elevation;
    public final boolean clippingEnabled;
    public final long size;
    public final boolean useTextDefault;

    static {
        long j = l2.i_2.c;
        // Both presets use Float.NaN for cornerRadius and elevation. In Java NaN == NaN is false,
        // so equality of those fields rests on l2.f_2.a rather than ==.
        Default = new MagnifierStyle(false, j, Float.NaN, Float.NaN, true, false);
        TextDefault = new MagnifierStyle(true, j, Float.NaN, Float.NaN, true, false);
    }

    public MagnifierStyle(boolean useTextDefault, long size, float cornerRadius, float elevation, boolean clippingEnabled, boolean fishEyeEnabled) {
        this.useTextDefault = useTextDefault;
        this.size = size;
        this.cornerRadius = cornerRadius;
        this.elevation = elevation;
        this.clippingEnabled = clippingEnabled;
        this.fishEyeEnabled = fishEyeEnabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MagnifierStyle)) {
            return false;
        }
        MagnifierStyle magnifierStyle = (MagnifierStyle) obj;
        // Any single differing field makes the result false; the reference check above returns
        // true early without reading any field.
        if (this.useTextDefault != magnifierStyle.useTextDefault || this.size != magnifierStyle.size || !l2.f_2.a(this.cornerRadius, magnifierStyle.cornerRadius) || !l2.f_2.a(this.elevation, magnifierStyle.elevation) || this.clippingEnabled != magnifierStyle.clippingEnabled || this.fishEyeEnabled != magnifierStyle.fishEyeEnabled) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so TextDefault starts at 1231 *
        // 31 = 38161. Size, the two floats and clippingEnabled are then folded in through the
        // helper calls, and Boolean.hashCode(fishEyeEnabled) is added last.
        int hashCode = Boolean.hashCode(this.useTextDefault) * 31;
        int i = l2.i_2.d;
        return Boolean.hashCode(this.fishEyeEnabled) + i0.c_2.b(this.clippingEnabled, unnamed.g_2.a(this.elevation, unnamed.g_2.a(this.cornerRadius, androidx.fragment.app.o_2.b(this.size, hashCode, 31), 31), 31), 31);
    }

    @Override
    @NotNull
    public final String toString() {
        // Every style with useTextDefault true prints this text, so two styles that are not equal,
        // for example TextDefault and one with a different size, can produce the same string.
        if (this.useTextDefault) {
            return "MagnifierStyle.TextDefault";
        }
        StringBuilder sb2 = new StringBuilder("MagnifierStyle(size=");
        sb2.append((Object) l2.i_2.c(this.size));
        sb2.append(", cornerRadius=");
        sb2.append((Object) l2.f_2.c(this.cornerRadius));
        sb2.append(", elevation=");
        sb2.append((Object) l2.f_2.c(this.elevation));
        sb2.append(", clippingEnabled=");
        sb2.append(this.clippingEnabled);
        sb2.append(", fishEyeEnabled=");
        return com.google.android.gms.internal.firebase_auth_api.n2_2.c(sb2, this.fishEyeEnabled, ')');
    }
}
