/*
 * Compound input field that inflates a layout holding an EditText and a delete icon. The icon
 * shows only while there is text, and tapping it clears the field. Most setters forward straight
 * to the inner EditText. setInputDisableContent and setOnTextChangedListener each add a new
 * watcher on every call, and neither removes earlier ones.
 */
package com.bratetra.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratetra.R;

/**
 * 封装修改EditText
 */
public class MyEditText extends LinearLayout {
    public EditText etContent;
    public ImageView ivDelete;

    /**
     * The icon's visibility changes only after the text changes, so its starting state comes from
     * the inflated layout.
     */
    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_my_edittext, this);

        etContent = (EditText) findViewById(R.id.Layout_EditTextWithDelete_etContent);
        ivDelete = (ImageView) findViewById(R.id.Layout_EditTextWithDelete_ivDelete);
        ivDelete.setOnClickListener(view -> etContent.setText(""));
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edit) {
                // Any non-empty text shows the icon; clearing the text removes it from the layout
                // with GONE.
                if (edit.length() >= 1) {
                    ivDelete.setVisibility(VISIBLE);
                } else {
                    ivDelete.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * 设置EditText的输入类型、是否是密码;
     */
    public void setEditTextInputType(int inputType, boolean password) {
        // When password is false, the transformation method is left as setInputType set it.
        etContent.setInputType(inputType);
        if (password)
            etContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * 设置EditText的提示信息;
     */
    public void setEditTextHint(String str) {
        etContent.setHint(str);
    }

    /**
     * 设置禁止输入某些内容;
     *
     * @param array
     */
    public void setInputDisableContent(String[] array) {
        // An empty array adds no watcher at all.
        if (array.length > 0) {
            etContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    for (int i = 0; i < array.length; i++) {
                        // The match is against the whole text, not a substring. With array {"0"},
                        // the text "0" is cleared but "10" is kept.
                        if (s.toString().equals(array[i])) {
                            etContent.setText("");
                        }
                    }

                }
            });

        }
    }

    public void setOnTextChangedListener(TextWatcher textWatcher) {
        etContent.addTextChangedListener(textWatcher);
    }

    /**
     * 设置是否可编辑
     *
     * @param readOnly
     */
    public void setReadOnly(boolean readOnly) {
        // Unlocking shows the icon even when the field is empty, until the next text change hides
        // it.
        etContent.setEnabled(!readOnly);
        if (readOnly) {
            ivDelete.setVisibility(GONE);
        } else {
            ivDelete.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置是否可编辑和文本颜色
     *
     * @param readOnly
     */
    public void setReadOnly(boolean readOnly, int color) {
        etContent.setEnabled(!readOnly);
        etContent.setTextColor(color);
        if (readOnly) {
            // Unlike the one-argument version, INVISIBLE keeps the icon's space in the layout, so
            // the row does not shift.
            ivDelete.setVisibility(INVISIBLE);
        } else {
            ivDelete.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置最大输入长度
     *
     * @param maxLength
     */
    public void setInputLength(int maxLength) {
        // setFilters replaces every existing filter, so an earlier length limit or other filter is
        // dropped.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        etContent.setFilters(filters);
    }

    /**
     * 设置输入文字大小
     *
     * @param inputTextSize
     */
    public void setInputTextSize(float inputTextSize) {
        etContent.setTextSize(inputTextSize);
    }

    /**
     * 设置输入框的对齐方式
     *
     * @param gravity
     */
    public void setEditTextGravity(int gravity) {
        etContent.setGravity(gravity);
    }

    public String getEditText() {
        // The result is trimmed, so "  ab " comes back as "ab".
        return etContent.getText().toString().trim();
    }

    public void setEditText(String str) {
        etContent.setText(str);
    }

    public void setTransformationMethod(boolean isOpen) {
        // true shows the characters as plain text, and false masks them as a password.
        if (isOpen) {
            etContent.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
