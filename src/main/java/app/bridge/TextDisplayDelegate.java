package app.bridge;

import android.text.InputFilter;
import android.text.method.TransformationMethod;

public abstract class TextDisplayDelegate {
    public abstract void setAllCaps(boolean allCaps);

    public abstract boolean isAllCaps();

    public abstract InputFilter[] setFilters(InputFilter[] filters);

    public abstract void setSingleLine(boolean singleLine);

    public abstract TransformationMethod setTransformation(TransformationMethod method);
}
