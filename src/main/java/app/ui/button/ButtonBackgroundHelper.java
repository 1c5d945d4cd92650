/*
 * Builds and updates the layered background of a MaterialButton. rebuildBackground creates a
 * RippleDrawable. Its content is an InsetDrawable around a two-layer LayerDrawable, with a
 * stroke-only surface layer at index 0 and the tinted filled shape at index 1; its mask is a white
 * shape. The getters reach back into that structure by index. The public fields hold styling state
 * that rebuildBackground reads directly, so a caller sets them before rebuilding.
 * updateShapeAppearance and updateColors push later changes into the existing drawables.
 */
package app.ui.button;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.WeakHashMap;

public final class ButtonBackgroundHelper {

    public final MaterialButton button;
    public MaterialShapeDrawable maskShape;
    /**
     * Returns ripple layer 2 if it exists, otherwise layer 1, or null when the ripple has one
     * layer or none. The ripple rebuildBackground creates has a content layer and a mask layer, so
     * this returns the mask shape.
     */
    public final Shapeable getInnerShapeDrawable(){
        return rippleDrawable != null && rippleDrawable .getNumberOfLayers() > 1
                ? (rippleDrawable.getNumberOfLayers() > 2
                ? (Shapeable) rippleDrawable.getDrawable(2) : (Shapeable) rippleDrawable.getDrawable(1))
                : null;
    }

    public ShapeAppearanceModel shapeModel;
    public boolean useThemeColor = false;

    public int insetTop;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;

    public ColorStateList rippleColor;
    public ColorStateList backgroundTint;
    public ColorStateList strokeColor;

    public int strokeWidth;
    public PorterDuff.Mode tintMode;

    public RippleDrawable rippleDrawable;
    public int cornerRadius;

    public boolean initialized = false;
    public int elevation;
    public boolean selected = false;

    /**
     * Takes ripple layer 0 (the inset) down to its LayerDrawable, then picks index 0, the
     * stroke-only layer, when onlyStroke is true, or index 1, the filled shape, otherwise. Returns
     * null before the first rebuild.
     */
    public final MaterialShapeDrawable getBackgroundShapeDrawable(boolean onlyStroke) {
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0) {
            InsetDrawable insetDrawable = (InsetDrawable) rippleDrawable.getDrawable(0);
            LayerDrawable layerDraw = (LayerDrawable) insetDrawable.getDrawable();
            return (MaterialShapeDrawable) layerDraw.getDrawable(onlyStroke ? 0 : 1);

        }

        return null;
    }

    public boolean shouldUpdate = true;
    public boolean checkable;

    public ButtonBackgroundHelper( MaterialButton button,
                                   ShapeAppearanceModel shapeAppearanceModel) {
        this.button = button;
        this.shapeModel = shapeAppearanceModel;
    }

    /**
     * Stores the model first so a later rebuild uses it, then applies it to each shape that
     * already exists. Each getter returns null before rebuildBackground has run.
     */
    public final void updateShapeAppearance(ShapeAppearanceModel shapeModel){
        this.shapeModel = shapeModel;
        if(getBackgroundShapeDrawable(false) != null) {
            getBackgroundShapeDrawable(false).setShapeAppearanceModel(shapeModel);
        }
        if(getBackgroundShapeDrawable(true) != null) {
            getBackgroundShapeDrawable(true).setShapeAppearanceModel(shapeModel);
        }
        if(getInnerShapeDrawable() != null) {
            getInnerShapeDrawable().setShapeAppearanceModel(shapeModel);
        }
    }

    public final void updatePadding(int top, int bottom) {
        // touches ViewCompat so that its static state is initialized
        int paddingStart = button.getPaddingStart();
        int paddingTop = button.getPaddingTop();
        int paddingEnd = button.getPaddingEnd();
        int paddingBottom = button.getPaddingBottom();

        // Padding shifts by the change in inset, not by the inset itself. For example, with
        // insetTop 4 and a top padding of 10, updatePadding(6, b) sets the top padding to 12.
        int deltaTop = top - insetTop;
        int deltaBottom = bottom - insetBottom;
        insetTop = top;
        insetBottom = bottom;
        // While initialized is false, each call rebuilds the background, so the InsetDrawable
        // picks up the new insetTop and insetBottom.
        if (!initialized) {
            rebuildBackground();
        }
        button.setPaddingRelative(
                paddingStart,
                paddingTop + deltaTop,
                paddingEnd,
                paddingBottom + deltaBottom
        );
    }
    public final void rebuildBackground()
    {
        // Main filled layer: it takes backgroundTint and the tint mode if one is set, and is
        // stroked with strokeColor at strokeWidth.
        MaterialShapeDrawable cont = new MaterialShapeDrawable(shapeModel);

        cont.initializeElevationOverlay(button.getContext());
        DrawableCompat.setTintList(cont, this.backgroundTint);
        PorterDuff.Mode mode = this.tintMode;
        if (mode != null) {
            DrawableCompat.setTintMode(cont, mode);
        }
        float width = strokeWidth;
        ColorStateList strokeColor = this.strokeColor;
        cont.setStroke(width, strokeColor);
        // Surface layer beneath the filled one. Tint 0 makes its fill transparent, so only its
        // stroke can show.
        MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(shapeModel);
        shapeDrawable.setTint(0);

        float layerWidth = strokeWidth;
        // 2130968890 is the theme color attribute used for the surface stroke
        int tintColor = useThemeColor ? MaterialColors.getColor(button, 2130968890) : 0;
        ColorStateList stateList = ColorStateList.valueOf(tintColor);
        shapeDrawable.setStroke(layerWidth, stateList);

        this.maskShape = new MaterialShapeDrawable(shapeModel);
        // -1 is opaque white in ARGB, so the mask covers the whole shape and limits the ripple to
        // its outline.
        DrawableCompat.setTint((Drawable)this.maskShape, -1);

        ColorStateList rippleColor = RippleUtils.sanitizeRippleDrawableColor(this.rippleColor);
        Drawable[] childDrawables = new Drawable[2];
        childDrawables[0] = shapeDrawable;
        childDrawables[1] = cont;
        // This layer order fixes the indices that getBackgroundShapeDrawable relies on: 0 is the
        // stroke-only layer and 1 is the filled shape.
        LayerDrawable layerDrawable = new LayerDrawable(childDrawables);
        Drawable inset = new InsetDrawable(
                layerDrawable,
                insetLeft,
                insetTop,
                insetRight,
                insetBottom
        );

        rippleDrawable = new RippleDrawable(
                rippleColor,
                inset,
                this.maskShape
        );
        ViewCompat.setBackground(this.button, rippleDrawable);

        // getBackgroundShapeDrawable reads the rippleDrawable field assigned above, so the
        // elevation and state set below land on the new filled layer.
        MaterialShapeDrawable newBackgroundShape = getBackgroundShapeDrawable(false);

        if (newBackgroundShape != null) {
            newBackgroundShape.setElevation(elevation);

            // Copies the button's current drawable state into the new shape, so it reflects the
            // button's present state at once.
            newBackgroundShape.setState(
                    button.getDrawableState()
            );
        }

    }

    /**
     * Reapplies stroke width and colors to the existing layers without rebuilding; before the
     * first rebuild it does nothing. Both getters read the same LayerDrawable, so the inner check
     * passes whenever the outer one does.
     */
    public final void updateColors()
    {
        MaterialShapeDrawable backgroundShapeDrawable = this.getBackgroundShapeDrawable(false);
        MaterialShapeDrawable backgroundLayerShapeDrawable = this.getBackgroundShapeDrawable(true);
        if (backgroundShapeDrawable != null)
        {
            float width = strokeWidth;
            ColorStateList strokeColor = this.strokeColor;
            backgroundShapeDrawable.setStroke(width, strokeColor);

            if (backgroundLayerShapeDrawable != null)
            {
                float layerWidth = strokeWidth;
                int tintColor = useThemeColor ? MaterialColors.getColor(button, 2130968890) : 0;
                ColorStateList stateList = ColorStateList.valueOf(tintColor);
                backgroundLayerShapeDrawable.setStroke(layerWidth, stateList);
            }
        }
    }

}
