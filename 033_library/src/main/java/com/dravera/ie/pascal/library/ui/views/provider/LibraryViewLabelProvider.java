package com.dravera.ie.pascal.library.ui.views.provider;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.util.TextWrapUtil;
import com.dravera.ie.pascal.library.ui.models.view.FunctionElement;
import com.dravera.ie.pascal.library.ui.models.view.Group;
import com.dravera.ie.pascal.library.ui.models.view.LibraryElement;

import java.util.List;

import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.StyledCellLabelProvider;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;

/**
 * label providerはライブラリビューラベルエレメント継承されます。ライブラリーエレメントラベルを提供する．この特徴は，画像と
 * ラベルの両方をかんり、追加のツールの提供が、必要に応じて行われます。ここでツールチップはのライブラリビューを用いて提供されています。ライブラリ要素の部分にマウスカーソルをホバリングしたときに表示される。この特徴は、画像、テキスト、ツールチップを管理する業務です。<br>
 * A label provider is extended for the library view labels, this servers the purpose
 * of providing LibraryElement labels. The feature includes managing both the image
 * and the label, also providing additional tool tips when needed. The tool tip here is
 * provided by using the library view, it will be displayed when hovered over the elements
 * . This feature is responsible for managing the image, text and the tool tip.
 *
 *
 */
public class LibraryViewLabelProvider extends StyledCellLabelProvider implements ILabelProvider {

    private final TextWrapUtil wrapper = TextWrapUtil.getInstance();

    /**
     * フォントレジストリ要素
     * Font registry element.
     */
    FontRegistry registry = new FontRegistry();

    /**
     * {@inheritDoc}
     * ノードに関するテキストがライブラリノードの要素をリターンする
     * return the text of the library node
     */
    @Override
    public String getText(Object element) {
        // "--" is the label for any element that is not a LibraryElement.
        String labelText = "--";
        if (element instanceof LibraryElement) {
            final LibraryElement libraryElement = (LibraryElement) element;
            labelText = libraryElement.getName();
        }
        return labelText;
    }

    /**
     * null 画像
     */
    @Override
    public Image getImage(Object element) {
        return null;
    }

    /**
     * {@inheritDoc}　この特徴は画像、テキスト、ツールチップを更新する．
     * This feature will be updating the image, text and the tool tip
     */
    @Override
    public void update(ViewerCell cell) {
        final Object element = cell.getElement();

        final StyledString text = new StyledString();
        if (element instanceof FunctionElement) {
            final FunctionElement library = (FunctionElement) element;
            text.append(library.getName());
            // The element is passed to its own getImage, so the image is chosen by the element
            // itself.
            cell.setImage(library.getImage(element));
            final int size = getDeviceSetCount(library);
            // The count is appended with the counter style and sits inside the text that is
            // truncated below.
            text.append(" (" + size + ")", StyledString.COUNTER_STYLER);
        } else {
            // Any element that is not a FunctionElement must be a LibraryElement, or this cast
            // throws.
            final LibraryElement libraryElement = (LibraryElement) element;
            text.append(libraryElement.getName());
            cell.setImage(libraryElement.getImage(element));
            if (!libraryElement.isEditable()) {
                cell.setForeground(PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
            }
        }

        // The style ranges are computed on the full text, so if truncation cuts into the counter,
        // a range can point past the shortened text.
        cell.setText(wrapper.getTruncatedText(text.toString()));
        cell.setStyleRanges(text.getStyleRanges());
        // The superclass must run after the text and styles are set, because it applies the styled
        // ranges to the cell.
        super.update(cell);
    }

    /**
     * {@inheritDoc} This feature will get the tool tip for the library elements.
     * この特徴はライブラリ要素に関するツールチップを得ることになります
     */
    @Override
    public String getToolTipText(Object element) {
        final LibraryElement libraryElement = ((LibraryElement) element);
        return wrapper.getWrappedText(libraryElement.getName());
    }

    /**
     * This feature is used to get the device set count in the library
     * この特徴はライブラリの装置セット数を得るために使用されます
     *
     * @param library the library ライブラリー
     * @return　装置のためのカウント　the count for the devices
     *
     */
    private int getDeviceSetCount(FunctionElement library) {
        int deviceSetCount = 0;
        final List<Object> functionChildren = library.getChildren();
        if (functionChildren != null) {
            for (Object function : functionChildren) {
                if (function instanceof Group) {
                    final Group group = (Group) function;
                    // Group sizes are summed, so a function with Groups of 3 and 2 devices shows
                    // 5.
                    deviceSetCount = deviceSetCount + group.getChildren().size();
                } else {
                    // Counting stops at the first child that is not a Group, so Groups after it
                    // are not counted.
                    break;
                }
            }
        }
        // When no Group devices were counted, for example with no Groups or only empty ones, the
        // number of direct children is shown instead.
        if (deviceSetCount == 0 && functionChildren != null) {
            deviceSetCount = functionChildren.size();
        }
        return deviceSetCount;
    }

}
