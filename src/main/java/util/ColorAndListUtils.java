/*
 * Collects unrelated static helpers for sRGB color conversion and blending, list and array index
 * handling, string interleaving, resource closing and Android text views. It also provides
 * instance methods that satisfy several callback interfaces. blendArgb builds on srgbToLinear and
 * linearToSrgb, and closeFinally relies on sneakyThrow to rethrow without declaring checked
 * exceptions. The instance methods read no fields, so the three static instances behave alike.
 */
package util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.appcompat.widget.i1_2;

import com.google.android.gms.internal.firebase_auth_api.bc_2;
import com.google.android.gms.internal.firebase_auth_api.e9_2;
import com.google.android.gms.internal.firebase_auth_api.f9_2;
import com.google.android.gms.internal.firebase_auth_api.g3_2;
import com.google.android.gms.internal.firebase_auth_api.i9_2;
import com.google.android.gms.internal.firebase_auth_api.jb_2;
import com.google.android.gms.internal.firebase_auth_api.jf_2;
import com.google.android.gms.internal.firebase_auth_api.kh_2;
import com.google.android.gms.internal.firebase_auth_api.mc_2;
import com.google.android.gms.internal.firebase_auth_api.nc_2;
import com.google.android.gms.internal.firebase_auth_api.oc_2;
import com.google.android.gms.internal.firebase_auth_api.s6_2;
import com.google.android.gms.internal.firebase_auth_api.zzags;

import hi.t_2;

import ie.l_2;

import io.discipline.app.R;

import java.io.Closeable;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.TreeMap;

import q9.r2_2;
import q9.t2_2;

import rg.n_2;

public class ColorAndListUtils implements o3.a_2, jb_2, t_2, l_2, r2_2, w9.c_2 {

	public static Boolean cachedFlag;
	public static final ColorAndListUtils INSTANCE = new ColorAndListUtils();
	public static final ColorAndListUtils SECOND_INSTANCE = new ColorAndListUtils();
	public static final ColorAndListUtils THIRD_INSTANCE = new ColorAndListUtils();

	/**
	 * Applies the standard sRGB decoding. Values at or below 0.04045 scale linearly, and the rest
	 * use the 2.4 power curve; for example, 0.5 gives (0.555 / 1.055)^2.4 ≈ 0.214.
	 */
	public static float srgbToLinear(float value) {
		return value <= 0.04045f ? value / 12.92f : (float) Math.pow((value + 0.055f) / 1.055f, 2.4000000953674316d);
	}

	/**
	 * Inverse of srgbToLinear: 0.214 gives 0.214^(1/2.4) * 1.055 - 0.055 ≈ 0.5, and inputs at or
	 * below 0.0031308 just scale by 12.92.
	 */
	public static float linearToSrgb(float value) {
		return value <= 0.0031308f ? value * 12.92f : (float) ((Math.pow(value, 0.4166666567325592d) * 1.0549999475479126d) - 0.054999999701976776d);
	}

	/**
	 * Valid indexes are 0 through size - 1. For a three-element list, index 3 or -1 throws
	 * IndexOutOfBoundsException.
	 */
	public static final void checkElementIndex(int index, List list) {
		int size = list.size();
		if (index < 0 || index >= size) {
			throw new IndexOutOfBoundsException(androidx.activity.f_2.b("Index ", index, " is out of bounds. The list has ", size, " elements."));
		}
	}

	/**
	 * Checks a half-open range, so toIndex may equal the size. Order is checked first: fromIndex 5
	 * with toIndex 2 throws IllegalArgumentException even on an empty list. On a size-3 list,
	 * fromIndex -1 with toIndex 9 reports fromIndex.
	 */
	public static final void checkRangeIndexes(int fromIndex, int toIndex, List list) {
		int size = list.size();
		if (fromIndex > toIndex) {
			throw new IllegalArgumentException(androidx.activity.f_2.b("Indices are out of order. fromIndex (", fromIndex, ") is greater than toIndex (", toIndex, ")."));
		}
		if (fromIndex < 0) {
			throw new IndexOutOfBoundsException(unnamed.c_2.a("fromIndex (", fromIndex, ") is less than 0."));
		}
		if (toIndex > size) {
			throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is more than than the list size (" + size + ")");
		}
	}

	/** Returns a copy of the array with a key/value pair inserted at the given index. */
	public static final Object[] insertEntryAtIndex(Object[] objArr, int index, Object key, Object value) {
		// The result is two slots longer. For length 4 and index 2, the result has length 6, with
		// key at 2 and value at 3; the two n_2 calls fill the other slots.
		Object[] result = new Object[objArr.length + 2];
		n_2.h(objArr, result, 0, 0, index, 6);
		n_2.e(index + 2, index, objArr.length, objArr, result);
		result[index] = key;
		result[index + 1] = value;
		return result;
	}

	/** Returns a copy of the array without the key/value pair at the given index. */
	public static final Object[] removeEntryAtIndex(int index, Object[] objArr) {
		// An array shorter than two throws NegativeArraySizeException here. Otherwise, the two n_2
		// calls fill the shortened result around slots index and index + 1.
		Object[] result = new Object[objArr.length - 2];
		n_2.h(objArr, result, 0, 0, index, 6);
		n_2.e(index, index + 2, objArr.length, objArr, result);
		return result;
	}

	/**
	 * Removes the element at index into an array one shorter; an empty input throws
	 * NegativeArraySizeException at allocation.
	 */
	public static final Object[] removeAtIndex(int index, Object[] objArr) {
		Object[] result = new Object[objArr.length - 1];
		n_2.h(objArr, result, 0, 0, index, 6);
		n_2.e(index, index + 1, objArr.length, objArr, result);
		return result;
	}

	/**
	 * The min test runs first, so when min is above max the result depends on the side: clamp(5,
	 * 10, 3) gives 10 and clamp(20, 10, 3) gives 3.
	 */
	public static int clamp(int value, int min, int max) {
		if (value < min) {
			return min;
		}
		return value > max ? max : value;
	}

	/**
	 * A null closeable is skipped. With no cause, a failure from close propagates to the caller.
	 */
	public static final void closeFinally(Closeable closeable, Throwable cause) {
		try {
			if (closeable != null) {
				if (cause == null) {
					closeable.close();
				} else {
					// When a cause is already in flight, a close failure goes with the cause to
					// qg.e_2.a and is not rethrown from here.
					try {
						closeable.close();
					} catch (Throwable closeException) {
						qg.e_2.a(cause, closeException);
					}
				}
			}
		} catch (Throwable th) {
			// Anything thrown in the block, including checked exceptions from close, leaves
			// unchanged through sneakyThrow even though no throws clause is declared.
			throw sneakyThrow(th);
		}
	}

	/** Interpolates between two ARGB colors, blending the color channels in linear space. */
	public static int blendArgb(float fraction, int startColor, int endColor) {
		if (startColor == endColor) {
			return startColor;
		}
		// Alpha stays a plain 0..1 value, while red, green and blue are decoded to linear light.
		// For 0x80FF0000, the start alpha is 128 / 255 ≈ 0.502 and red is 1.0.
		float startAlpha = (startColor >> 24 & 0xff) / 255.0f;
		float startRed = srgbToLinear((startColor >> 16 & 0xff) / 255.0f);
		float startGreen = srgbToLinear((startColor >> 8 & 0xff) / 255.0f);
		float startBlue = srgbToLinear((startColor & 0xff) / 255.0f);
		float endRed = srgbToLinear((endColor >> 16 & 0xff) / 255.0f);
		float endGreen = srgbToLinear((endColor >> 8 & 0xff) / 255.0f);
		float endBlue = srgbToLinear((endColor & 0xff) / 255.0f);
		// Each channel's end value, start value and fraction go through unnamed.e_2.b, and only
		// the RGB results are re-encoded to sRGB.
		float alpha = unnamed.e_2.b((endColor >> 24 & 0xff) / 255.0f, startAlpha, fraction, startAlpha);
		float red = unnamed.e_2.b(endRed, startRed, fraction, startRed);
		float green = unnamed.e_2.b(endGreen, startGreen, fraction, startGreen);
		float blue = unnamed.e_2.b(endBlue, startBlue, fraction, startBlue);
		float redOut = linearToSrgb(red) * 255.0f;
		float greenOut = linearToSrgb(green) * 255.0f;
		float blueOut = linearToSrgb(blue) * 255.0f;
		return Math.round(alpha * 255.0f) << 24 | Math.round(redOut) << 16 | Math.round(greenOut) << 8 | Math.round(blueOut);
	}

	/**
	 * Not clamped: fraction 0 gives start, 1 gives stop, lerp(0, 8, 0.25) = 2 and lerp(0, 8, 2) =
	 * 16.
	 */
	public static final float lerp(float start, float stop, float fraction) {
		return (fraction * stop) + ((1 - fraction) * start);
	}

	/** Interleaves the characters of two strings; the first may be at most one character longer. */
	public static String interleave(String str, String str2) {
		// Throws unless str is the same length as str2 or exactly one longer. interleave("ace",
		// "bd") gives "abcde", while interleave("ab", "abc") throws.
		int length = str.length() - str2.length();
		if (length < 0 || length > 1) {
			throw new IllegalArgumentException("Invalid input received");
		}
		StringBuilder builder = new StringBuilder(str2.length() + str.length());
		for (int i = 0; i < str.length(); i++) {
			builder.append(str.charAt(i));
			if (str2.length() > i) {
				builder.append(str2.charAt(i));
			}
		}
		return builder.toString();
	}

	/** Takes the hint text from the nearest parent that provides one when the editor has none. */
	public static void fillHintFromParent(View view, EditorInfo editorInfo, InputConnection inputConnection) {
		// Acts only when an input connection exists and the editor has no hint. The walk ends
		// without change at the first parent that is not a View, which also covers a null parent.
		if (inputConnection != null && editorInfo.hintText == null) {
			ViewParent parent = view.getParent();
			while (true) {
				if (!(parent instanceof View)) {
					return;
				}
				if (parent instanceof i1_2) {
					editorInfo.hintText = ((i1_2) parent).a();
					return;
				}
				parent = parent.getParent();
			}
		}
	}

	public static void setupTermsFooter(Context context, s6.c_2 params, TextView textView) {
		boolean isEmpty = TextUtils.isEmpty(params.z);
		boolean isEmpty2 = TextUtils.isEmpty(params.A);
		// Uses -1 unless both params.z and params.A are non-empty, in which case it chooses the
		// fui_tos_and_pp_footer string resource.
		int footerRes = (isEmpty || isEmpty2) ? -1 : R.string.fui_tos_and_pp_footer;
		a7.d_2.b(context, params, -1, footerRes, textView);
	}

	/**
	 * Positivity is checked before order: (0, 5) fails the first check, (3, 2) fails the second,
	 * and (2, 2) passes.
	 */
	public static final void validateMinMaxLines(int minLines, int maxLines) {
		boolean positive;
		boolean ordered = false;
		if (minLines > 0 && maxLines > 0) {
			positive = true;
		} else {
			positive = false;
		}
		if (!positive) {
			throw new IllegalArgumentException(androidx.activity.f_2.b("both minLines ", minLines, " and maxLines ", maxLines, " must be greater than zero").toString());
		}
		if (minLines <= maxLines) {
			ordered = true;
		}
		if (ordered) {
			return;
		}
		throw new IllegalArgumentException(unnamed.c_2.b("minLines ", minLines, " must be less than or equal to maxLines ", maxLines).toString());
	}

	/**
	 * Maps index 0, 1 and 2 to 1, 2 and 3; any other index, such as 5 or -1, returns 1.
	 */
	public static int valueFromIndexOfThree(int index) {
		for (int value : new int[]{1, 2, 3}) {
			int valueIndex = value - 1;
			if (value != 0) {
				if (valueIndex == index) {
					return value;
				}
			} else {
				throw null;
			}
		}
		return 1;
	}

	public static int valueFromIndexOfSix(int index) {
		for (int value : new int[]{1, 2, 3, 4, 5, 6}) {
			int valueIndex = value - 1;
			if (value != 0) {
				if (valueIndex == index) {
					return value;
				}
			} else {
				throw null;
			}
		}
		return 1;
	}

	/**
	 * Parses a serialized Tink ChaCha20Poly1305 key. The type URL must match exactly and the
	 * parsed version must be 0; otherwise it throws IllegalArgumentException or
	 * GeneralSecurityException.
	 */
	@Override
	public nc_2 a(oc_2 serialization) throws GeneralSecurityException {
		bc_2 keyParser = i9_2.a;
		mc_2 protoSerialization = (mc_2) serialization;
		if (!protoSerialization.u.equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
			throw new IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters");
		}
		try {
			jf_2 keyProto = jf_2.w(protoSerialization.w, g3_2.b);
			if (keyProto.t() != 0) {
				throw new GeneralSecurityException("Only version 0 keys are accepted");
			}
			kh_2 outputPrefixType = protoSerialization.y;
			// Output prefix ordinal 1 selects f9_2.b, 2 and 4 select f9_2.c, and 3 keeps the
			// default f9_2.d. Ordinal 0 or any other value throws.
			int ordinal = outputPrefixType.ordinal();
			f9_2 variant = f9_2.d;
			if (ordinal != 1) {
				if (ordinal != 2) {
					if (ordinal != 3) {
						if (ordinal == 4) {
							variant = f9_2.c;
						} else {
							throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.zza());
						}
					}
					return e9_2.b(variant, s6_2.f(keyProto.x().n()), protoSerialization.z);
				}
				variant = f9_2.c;
				return e9_2.b(variant, s6_2.f(keyProto.x().n()), protoSerialization.z);
			}
			variant = f9_2.b;
			return e9_2.b(variant, s6_2.f(keyProto.x().n()), protoSerialization.z);
		} catch (zzags e) {
			throw new GeneralSecurityException("Parsing ChaCha20Poly1305Key failed");
		}
	}

	/**
	 * Returns a new empty TreeMap on every call, so no two callers share one map.
	 */
	@Override
	public Object d() {
		return new TreeMap<>();
	}

	public Object evaluate(float f, float f1, Object obj, Object obj2, float f2, float f3, float f4) {
		throw null;
	}

	@Override
	public Object then(w9.j_2 task) {
		return ((sd.e_2) task.m()).a();
	}

	@Override
	public Object zza() {
		List defaults = t2_2.a;
		return com.google.android.gms.internal.measurement.f9_2.v.zza().t();
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
