/*
 * Builds styled text: of() wraps a CharSequence in a SpanBuilder, setters record pending style
 * settings, and build() appends the text to an internal SpannableStringBuilder and attaches one
 * span per pending setting over exactly that appended range. Each applied setting is reset to its
 * unset value right after use, so the pending state only ever describes the next append. Unset
 * colors are marked with a sentinel value and unset sizes with -1, while nulls and false booleans
 * mark the rest. Calling build() again appends the current text once more and returns the same
 * builder instance.
 */
package com.gartenix.goldlead.utils.util;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

public final class SpanUtils {

    /**
     * Each call starts a fresh SpanBuilder with its own empty SpannableStringBuilder.
     */
    public static SpanBuilder of(@NonNull final CharSequence text) {
        return new SpanBuilder(text);
    }

    public static class SpanBuilder {

        private CharSequence text;

        /**
         * Flags passed to most setSpan calls; it starts as SPAN_EXCLUSIVE_EXCLUSIVE, so text typed
         * at either edge of a styled range does not join it, and applySpans sets it back to that
         * value every time.
         */
        private int spanFlags;
        @ColorInt
        private int foregroundColor;
        @ColorInt
        private int backgroundColor;

        private boolean leadingMarginEnabled;
        private int leadingMarginFirst;
        private int leadingMarginRest;

        @ColorInt
        private int quoteColor;

        private boolean bulletEnabled;
        private int bulletGapWidth;
        private int bulletColor;

        private float relativeSize;
        private float scaleX;

        private boolean strikethroughEnabled;
        private boolean underlineEnabled;
        private boolean superscriptEnabled;
        private boolean subscriptEnabled;

        private boolean boldEnabled;
        private boolean italicEnabled;
        private boolean boldItalicEnabled;

        private String fontFamily;

        private Layout.Alignment alignment;

        private boolean bitmapEnabled;
        private Bitmap bitmap;
        private boolean drawableEnabled;
        private Drawable drawable;
        private boolean imageFromResource;
        @DrawableRes
        private int imageResId;
        private boolean imageFromUri;
        private Uri imageUri;

        private ClickableSpan clickSpan;
        private String url;

        private boolean maskFilterEnabled;
        private float blurRadius;
        private BlurMaskFilter.Blur blurStyle;

        /**
         * Sentinel meaning no color was set; a caller color equal to this value is treated as
         * unset and adds no span.
         */
        private int unsetColor = 0x12000000;
        /**
         * Accumulates every appended piece; build() returns this same object, not a new one.
         */
        private SpannableStringBuilder builder;

        private SpanBuilder(@NonNull final CharSequence text) {
            this.text = text;
            this.spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
            this.foregroundColor = unsetColor;
            this.backgroundColor = unsetColor;
            this.quoteColor = unsetColor;
            // -1 marks size and horizontal scale as unset, and applySpans compares against it
            // exactly.
            this.relativeSize = -1;
            this.scaleX = -1;
            builder = new SpannableStringBuilder();
        }


        /**
         * Set the color of the foreground.
         *
         * @param color The color.
         * @return the single {@link SpanBuilder} instance
         */
        public SpanBuilder setForegroundColor(@ColorInt int color) {
            this.foregroundColor = color;
            return this;
        }

        /**
         * Return the single {@link SpannableStringBuilder} instance.
         *
         * @return spannableStringBuilder
         */
        public SpannableStringBuilder build() {
            // Applying first puts the pending text and styles into the builder before it is
            // returned; with text "abc" on an empty builder the text occupies 0 to 3, and a second
            // build() call appends "abc" again at 3 to 6 with no color span, because the first
            // call reset foregroundColor.
            applySpans();
            return builder;
        }

        private void applySpans() {
            // start and end bracket only the text appended now, so spans on earlier pieces are
            // left untouched.
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            if (foregroundColor != unsetColor) {
                ForegroundColorSpan span = new ForegroundColorSpan(foregroundColor);
                builder.setSpan(span, start, end, spanFlags);
                foregroundColor = unsetColor;
            }
            if (backgroundColor != unsetColor) {
                BackgroundColorSpan span = new BackgroundColorSpan(backgroundColor);
                builder.setSpan(span, start, end, spanFlags);
                backgroundColor = unsetColor;
            }
            if (leadingMarginEnabled) {
                LeadingMarginSpan span = new LeadingMarginSpan.Standard(leadingMarginFirst, leadingMarginRest);
                builder.setSpan(span, start, end, spanFlags);
                leadingMarginEnabled = false;
            }
            // The quote and bullet spans pass 0 as flags, so changes to spanFlags never affect
            // them.
            if (quoteColor != unsetColor) {
                QuoteSpan span = new QuoteSpan(quoteColor);
                builder.setSpan(span, start, end, 0);
                quoteColor = unsetColor;
            }
            if (bulletEnabled) {
                BulletSpan span = new BulletSpan(bulletGapWidth, bulletColor);
                builder.setSpan(span, start, end, 0);
                bulletEnabled = false;
            }
            if (relativeSize != -1) {
                RelativeSizeSpan span = new RelativeSizeSpan(relativeSize);
                builder.setSpan(span, start, end, spanFlags);
                relativeSize = -1;
            }
            if (scaleX != -1) {
                ScaleXSpan span = new ScaleXSpan(scaleX);
                builder.setSpan(span, start, end, spanFlags);
                scaleX = -1;
            }
            if (strikethroughEnabled) {
                StrikethroughSpan span = new StrikethroughSpan();
                builder.setSpan(span, start, end, spanFlags);
                strikethroughEnabled = false;
            }
            if (underlineEnabled) {
                UnderlineSpan span = new UnderlineSpan();
                builder.setSpan(span, start, end, spanFlags);
                underlineEnabled = false;
            }
            if (superscriptEnabled) {
                SuperscriptSpan span = new SuperscriptSpan();
                builder.setSpan(span, start, end, spanFlags);
                superscriptEnabled = false;
            }
            if (subscriptEnabled) {
                SubscriptSpan span = new SubscriptSpan();
                builder.setSpan(span, start, end, spanFlags);
                subscriptEnabled = false;
            }


            // Bold, italic and bold-italic are separate StyleSpans; enabling bold and italic
            // together attaches two spans over the same range rather than one BOLD_ITALIC span.
            if (boldEnabled) {
                StyleSpan span = new StyleSpan(Typeface.BOLD);
                builder.setSpan(span, start, end, spanFlags);
                boldEnabled = false;
            }
            if (italicEnabled) {
                StyleSpan span = new StyleSpan(Typeface.ITALIC);
                builder.setSpan(span, start, end, spanFlags);
                italicEnabled = false;
            }
            if (boldItalicEnabled) {
                StyleSpan span = new StyleSpan(Typeface.BOLD_ITALIC);
                builder.setSpan(span, start, end, spanFlags);
                boldItalicEnabled = false;
            }
            // A null family here, and a null alignment below, mean unset, so nothing is attached
            // for them.
            if (fontFamily != null) {
                TypefaceSpan span = new TypefaceSpan(fontFamily);
                builder.setSpan(span, start, end, spanFlags);
                fontFamily = null;
            }


            if (alignment != null) {
                AlignmentSpan span = new AlignmentSpan.Standard(alignment);
                builder.setSpan(span, start, end, spanFlags);
                alignment = null;
            }


            // At most one image span is attached per append, chosen in the order bitmap, drawable,
            // Uri, resource; only the chosen source's fields are cleared, so a lower-priority
            // source that was also set stays pending for the next append.
            if (bitmapEnabled || drawableEnabled || imageFromUri || imageFromResource) {
                if (bitmapEnabled) {
                    // Bitmap, Uri and resource images are built with the app-wide context from
                    // AppContextUtil, while the drawable form needs none.
                    ImageSpan span = new ImageSpan(AppContextUtil.getAppContext(), bitmap);
                    builder.setSpan(span, start, end, spanFlags);
                    bitmap = null;
                    bitmapEnabled = false;
                } else if (drawableEnabled) {
                    ImageSpan span = new ImageSpan(drawable);
                    builder.setSpan(span, start, end, spanFlags);
                    drawable = null;
                    drawableEnabled = false;
                } else if (imageFromUri) {
                    ImageSpan span = new ImageSpan(AppContextUtil.getAppContext(), imageUri);
                    builder.setSpan(span, start, end, spanFlags);
                    imageUri = null;
                    imageFromUri = false;
                } else {
                    // Reached only when imageFromResource is the sole one of the four image flags
                    // still set.
                    ImageSpan span = new ImageSpan(AppContextUtil.getAppContext(), imageResId);
                    builder.setSpan(span, start, end, spanFlags);
                    imageResId = 0;
                    imageFromResource = false;
                }
            }


            // The caller's own ClickableSpan object is attached, so reusing one instance across
            // appends shares it between ranges.
            if (clickSpan != null) {
                builder.setSpan(clickSpan, start, end, spanFlags);
                clickSpan = null;
            }
            // A url and a click span may both be set, and both are then attached over the same
            // range.
            if (url != null) {
                URLSpan span = new URLSpan(url);
                builder.setSpan(span, start, end, spanFlags);
                url = null;
            }


            if (maskFilterEnabled) {
                // The blur filter is built from blurRadius and blurStyle at apply time; those two
                // fields keep their values, only the enable flag is reset.
                MaskFilterSpan span = new MaskFilterSpan(new BlurMaskFilter(blurRadius, blurStyle));
                builder.setSpan(span, start, end, spanFlags);
                maskFilterEnabled = false;
            }
            // Restoring the default here means a flag change lasts for one append only.
            spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        }
    }
}
