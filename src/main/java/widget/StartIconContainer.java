/*
 * Lays out a start icon button and a prefix text view side by side at the start edge of a
 * TextInputLayout. The constructor reads styled attributes into tint, size, scale type and prefix
 * text, then adds the icon before the prefix. setStartIconDrawable and setStartIconVisible change
 * the icon. Each real visibility change recomputes the prefix padding and the container's own
 * visibility, and updateVisibility then calls the input layout's p(). The container stays gone
 * whenever neither child is visible.
 */
package widget;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TintTypedArray;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import drawing.TintModes;

import io.discipline.app.R;

import styling.StyledResources;

import views.MarginHelper;
import views.ViewAnimation;
import views.ViewHelper;

import java.util.WeakHashMap;

// Holds the start icon and the prefix text together in one layout.
public final class StartIconContainer extends LinearLayout {
    /**
     * Null when the attribute text was empty. updateVisibility treats null as no prefix.
     */
    public CharSequence prefixText;
    public final AppCompatTextView prefixTextView;
    public boolean prefixHidden;
    public final TextInputLayout inputLayout;
    public final CheckableImageButton startIconView;
    public ColorStateList iconTint;
    public PorterDuff.Mode iconTintMode;
    public View.OnLongClickListener longClickListener;
    /**
     * The last size applied as the icon's minimum width and height. It starts at 0.
     */
    public int iconSize;
    @NonNull
    public ImageView.ScaleType scaleType;

    public StartIconContainer(TextInputLayout inputLayout, TintTypedArray attributes) {
        super(inputLayout.getContext());
        this.inputLayout = inputLayout;
        // Starts gone. updateVisibility shows the container later if the icon or the prefix is
        // visible.
        setVisibility(8);
        setOrientation(0);
        // Wraps its content in width, fills the parent's height and sits at the start edge.
        setLayoutParams(new FrameLayout.LayoutParams(-2, -1, 8388611));
        // Inflated against this view for its layout params but not attached yet. It is added at
        // the end of the constructor.
        CheckableImageButton checkableImageButton = (CheckableImageButton) LayoutInflater.from(getContext()).inflate(R.layout.design_text_input_start_icon, (ViewGroup) this, false);
        this.startIconView = checkableImageButton;
        AppCompatTextView textView = new AppCompatTextView(getContext(), null);
        this.prefixTextView = textView;
        // At a large font scale the icon's end margin is set to 0.
        if (StyledResources.isLargeFontScale(getContext())) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) checkableImageButton.getLayoutParams();
            MarginHelper.setMarginEnd(marginLayoutParams, 0);
        }
        // Clears the click and long-click listeners in two steps and refreshes the icon's
        // clickable state after each. The icon ends with no listeners, and longClickListener ends
        // null.
        View.OnLongClickListener onLongClickListener = this.longClickListener;
        checkableImageButton.setOnClickListener((View.OnClickListener) null);
        TextInputIconUtils.updateIconClickable(checkableImageButton, onLongClickListener);
        this.longClickListener = null;
        checkableImageButton.setOnLongClickListener((View.OnLongClickListener) null);
        TextInputIconUtils.updateIconClickable(checkableImageButton, null);
        // Tint and tint mode are read before the drawable, so setStartIconDrawable can apply them
        // to it.
        if (attributes.hasValue(67)) {
            this.iconTint = StyledResources.getColorStateList(getContext(), attributes, 67);
        }
        if (attributes.hasValue(68)) {
            this.iconTintMode = TintModes.parseTintMode(attributes.getInt(68, -1), (PorterDuff.Mode) null);
        }
        // The content description and the checkable setting apply only when a drawable attribute
        // exists. Checkable defaults to true.
        if (attributes.hasValue(64)) {
            setStartIconDrawable(attributes.getDrawable(64));
            if (attributes.hasValue(63)) {
                CharSequence contentDescription = attributes.getText(63);
                if (checkableImageButton.getContentDescription() != contentDescription) {
                    checkableImageButton.setContentDescription(contentDescription);
                }
            }
            checkableImageButton.setCheckable(attributes.getBoolean(62, true));
        }
        // Falls back to the minimum touch target size when the attribute is absent.
        int startIconSize = attributes.getDimensionPixelSize(65, getResources().getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size));
        if (startIconSize >= 0) {
            // Because iconSize starts at 0, a size of 0 from the attributes leaves the minimum
            // width and height untouched.
            if (startIconSize != this.iconSize) {
                this.iconSize = startIconSize;
                checkableImageButton.setMinimumWidth(startIconSize);
                checkableImageButton.setMinimumHeight(startIconSize);
            }
            // Without this attribute, scaleType is not assigned and the button keeps its own scale
            // type.
            if (attributes.hasValue(66)) {
                ImageView.ScaleType iconScaleType = TextInputIconUtils.convertScaleType(attributes.getInt(66, -1));
                this.scaleType = iconScaleType;
                checkableImageButton.setScaleType(iconScaleType);
            }
            textView.setVisibility(8);
            textView.setId(R.id.textinput_prefix_text);
            textView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            WeakHashMap<View, ViewAnimation> weakHashMap = ViewHelper.animators;
            // Marks the prefix as an accessibility live region, so changes to its text are
            // announced.
            ViewHelper.AccessibilityApi.setLiveRegion(textView, 1);
            textView.setTextAppearance(attributes.getResourceId(58, 0));
            if (attributes.hasValue(59)) {
                textView.setTextColor(attributes.getColorStateList(59));
            }
            CharSequence prefix = attributes.getText(57);
            // The field keeps null for empty text while the view still receives the raw value.
            // updateVisibility then hides the view.
            this.prefixText = !TextUtils.isEmpty(prefix) ? prefix : null;
            textView.setText(prefix);
            updateVisibility();
            // The add order fixes the layout: the icon comes first and the prefix follows it.
            addView(checkableImageButton);
            addView(textView);
            return;
        }
        // Reached only for a negative size, after the earlier steps have already configured this
        // view.
        throw new IllegalArgumentException("startIconSize cannot be less than 0");
    }

    /**
     * A null drawable removes the icon: it is hidden, both listeners are cleared, and any content
     * description is dropped. A non-null drawable is tinted first, then shown, then has its
     * drawable state refreshed with the same tint.
     */
    public final void setStartIconDrawable(Drawable drawable) {
        CheckableImageButton checkableImageButton = this.startIconView;
        checkableImageButton.setImageDrawable(drawable);
        if (drawable != null) {
            ColorStateList colorStateList = this.iconTint;
            PorterDuff.Mode mode = this.iconTintMode;
            TextInputLayout textInputLayout = this.inputLayout;
            TextInputIconUtils.applyIconTint(textInputLayout, checkableImageButton, colorStateList, mode);
            setStartIconVisible(true);
            TextInputIconUtils.refreshIconDrawableState(textInputLayout, checkableImageButton, this.iconTint);
            return;
        }
        setStartIconVisible(false);
        View.OnLongClickListener onLongClickListener = this.longClickListener;
        checkableImageButton.setOnClickListener((View.OnClickListener) null);
        TextInputIconUtils.updateIconClickable(checkableImageButton, onLongClickListener);
        this.longClickListener = null;
        checkableImageButton.setOnLongClickListener((View.OnLongClickListener) null);
        TextInputIconUtils.updateIconClickable(checkableImageButton, null);
        if (checkableImageButton.getContentDescription() != null) {
            checkableImageButton.setContentDescription(null);
        }
    }

    /**
     * Does nothing if the icon already has the requested visibility. Otherwise it switches between
     * visible and gone, then recomputes the prefix padding and the container's visibility.
     */
    public final void setStartIconVisible(boolean visible) {
        if ((this.startIconView.getVisibility() == 0) != visible) {
            this.startIconView.setVisibility(visible ? 0 : 8);
            updatePrefixPadding();
            updateVisibility();
        }
    }

    /**
     * Pads the prefix to line up with the text view x. Top and bottom padding follow x's compound
     * padding, the end padding is the prefix-to-text dimension, and the start padding depends on
     * the icon. Returns early while x is null.
     */
    public final void updatePrefixPadding() {
        int paddingId;
        TextView textView = inputLayout.x;
        if (textView == null) {
            return;
        }
        int paddingStart = 0;
        // Without a visible start icon the prefix lines up with the edit text's start padding
        if (this.startIconView.getVisibility() != 0) {
            WeakHashMap<View, ViewAnimation> weakHashMap = ViewHelper.animators;
            paddingStart = ViewHelper.PaddingApi.getPaddingStart(textView);
        }
        int compoundPaddingTop = textView.getCompoundPaddingTop();
        Resources resources = getContext().getResources();
        paddingId = R.dimen.material_input_text_to_prefix_suffix_padding;
        int dimensionPixelSize = resources.getDimensionPixelSize(paddingId);
        AppCompatTextView prefixTextView2 = this.prefixTextView;
        WeakHashMap<View, ViewAnimation> weakHashMap = ViewHelper.animators;
        // For example, with the icon visible the start padding is 0. With the icon gone and x's
        // start padding at 16, it is 16.
        ViewHelper.PaddingApi.setPaddingRelative(prefixTextView2, paddingStart, compoundPaddingTop, dimensionPixelSize, textView.getCompoundPaddingBottom());
    }

    /**
     * The prefix shows only when prefixText is non-null and prefixHidden is false, and the
     * container shows when the icon or the prefix does. For example, a null prefixText with a
     * visible icon gives a visible container and a gone prefix view.
     */
    public final void updateVisibility() {
        boolean anyVisible;
        int textViewVisibility = 0;
        int prefixVisibility = this.prefixText != null && !this.prefixHidden ? 0 : 8;
        if (this.startIconView.getVisibility() == 0 || prefixVisibility == 0) {
            anyVisible = true;
        } else {
            anyVisible = false;
        }
        setVisibility(anyVisible ? 0 : 8);
        AppCompatTextView prefixView = this.prefixTextView;
        if (prefixVisibility != 0) {
            textViewVisibility = 8;
        }
        prefixView.setVisibility(textViewVisibility);
        this.inputLayout.p();
    }

    /**
     * Recomputes the prefix padding after every measure, so it follows changes to x's padding.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updatePrefixPadding();
    }
}
