/*
 * A composite input row: init inflates layout_account_view into this RelativeLayout, looks up the
 * edit field, clear button, password checkbox, content area, left icon and divider, and wires the
 * listeners. The view itself acts as text watcher, click listener and focus listener, and these
 * together decide when the clear button is shown. The checkbox switches the field between visible
 * and hidden password input, and the keyboard's Done action is forwarded to an optional
 * OnEditDoneListener. Setters let the owner adjust hint, text, input type, IME options,
 * backgrounds and the visibility of parts.
 */
package com.gartenix.goldlead.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.facebook.drawee.view.SimpleDraweeView;

import unnamed.FrescoImageLoader;

public class AccountLayoutView extends RelativeLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {
    private Context context;
    private MyEditText editText;
    private ImageView clearButton;
    private CheckBox passwordCheckBox;
    private RelativeLayout contentLayout;
    private SimpleDraweeView leftIcon;
    private OnEditDoneListener editorActionListener;
    private View lineView;

    /**
     * Callback for the keyboard's Done action; the view holds at most one listener, and setting a
     * new one replaces the old.
     */
    public interface OnEditDoneListener {
        void onEditorDone();
    }


    public AccountLayoutView(Context context) {
        super(context);
        init(context);
    }

    public AccountLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public AccountLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AccountLayoutView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * All four constructors end here, so every child lookup is done before any setter can be
     * called.
     */
    private void init(Context context) {
        View.inflate(context, R.layout.layout_account_view, this);
        this.context=context;
        editText = findViewById(R.id.edit_text);
        passwordCheckBox = findViewById(R.id.cbx_pwd);
        clearButton = findViewById(R.id.img_clear);
        contentLayout = findViewById(R.id.layout_content);
        leftIcon = findViewById(R.id.img_left_icon);
        lineView=findViewById(R.id.line_view);
        // Listeners are attached after the lookups because the fields they use must already be
        // assigned.
        editText.setOnFocusChangeListener(this);
        editText.addTextChangedListener(this);
        clearButton.setOnClickListener(this);

        passwordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    updatePasswordVisibility(true, editText);
                } else {
                    updatePasswordVisibility(false, editText);
                }
            }
        });


        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs after the listener.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (editorActionListener != null) {
                        editorActionListener.onEditorDone();
                    }
                }
                return false;
            }
        });
    }

    public void setOnEditTextEditorActionListener(OnEditDoneListener listener) {
        this.editorActionListener = listener;
    }

    //控制密码可见不可见
    private void updatePasswordVisibility(Boolean isChecked, EditText password) {
        if (isChecked) {
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            password.setSelection(password.getText().toString().length());
        } else {
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            password.setSelection(password.getText().toString().length());
        }
    }

    public void setEditHintText(String s) {
        editText.setHint(s);
    }

    public void setEditText(String s) {
        editText.setText(s);
    }

    /**
     * Leading and trailing whitespace is trimmed, so a field holding only spaces yields an empty
     * string.
     */
    public String getEditText() {
        return editText.getText().toString().trim();
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE; setLineViewVisible works the same
     * way for the divider.
     */
    public void setCheckBoxVisible(int i) {
        passwordCheckBox.setVisibility(i);
    }
    public void setLineViewVisible(int i){
        lineView.setVisibility(i);
    }

    public void setImeOptions(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    /**
     * Replaces the whole input type, including any password variation set by the checkbox.
     */
    public void setEditType(int i) {
        editText.setInputType(i);
    }

    public void clearBackground() {
        contentLayout.setBackground(null);
    }

    public void setLayoutBg(int res) {
        contentLayout.setBackgroundResource(res);
    }

    /**
     * The image is loaded through FrescoImageLoader at the given width and height, and the icon is
     * then made visible.
     */
    public void setLeftIcon(int res, int width, int height) {
        FrescoImageLoader.loadResImage(leftIcon, res, width, height);
        leftIcon.setVisibility(VISIBLE);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the clear button whenever there is any text, untrimmed, even without focus;
        // onFocusChange below tests trimmed text instead.
        if (TextUtils.isEmpty(s.toString())) {
            clearButton.setVisibility(GONE);
        } else {
            clearButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_clear:
                // Clearing the text fires onTextChanged, which then hides the clear button.
                editText.setText("");
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus with only whitespace or no text leaves the button as it is, while losing
        // focus always hides it.
        if (hasFocus && editText.getText().toString().trim().length() > 0) {
            clearButton.setVisibility(VISIBLE);
        } else if (!hasFocus) {
            clearButton.setVisibility(GONE);
        }
    }
}
