package ir.mimelin.android.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.ImageViewCompat;
import bill.SavedBill;
import ir.mimelin.android.R;
import ir.mimelin.android.helper.Operator;
import java.util.ArrayList;
import java.util.List;
import user.InputEvent;

/**
 * The app's input field: a title above, the text between an icon on the right and one on the left
 * (with an optional unit), and a line below that shows information or an error. Its listeners
 * carry the several names under which the screens take the same events; each is told of every
 * event, under each of its names. The text's hint comes from android:hint.
 */
public class CustomEditText extends LinearLayout {

    public enum NumberType {
        MOBILE("mobile", R.string.mobile),
        PHONE("phone", R.string.landline),
        BANK_CARD("bankCard", R.string.card_number),
        PRICE("price", R.string.amount);

        public final String type;
        public final int titleStringRes;

        NumberType(String type, int titleStringRes) {
            this.type = type;
            this.titleStringRes = titleStringRes;
        }

        public int getTitleStringRes() { return titleStringRes; }

        /** The type named [type] ("mobile", "phone", ...), MOBILE for an unknown name. */
        public static NumberType fromType(String type) {
            for (NumberType value : values()) if (value.type.equalsIgnoreCase(type)) return value;
            return MOBILE;
        }
    }

    /** Changes of the text. */
    public interface TextChangeListener {
        default void onTextChanged(String text) {}
        default void onAmountChanged(String amount) {}
        default void onNumberChanged(String number) {}
        default void onPhoneTextChanged(String s) {}
        default void onTextModified() {}
        default void afterTextChanged() {}
        default void onAfterTextChanged() {}
        default void onTextCleared() {}
        default void onNumberCleared() {}
        default void onRemovePhoneNumber() {}
        default void onEditingDone() {}
        default void onSourceCardChanged(String s) {}
        default void onSourceCardCleared() {}
    }

    /** Clicks on the field and its icons, focus, and a picked suggestion. */
    public interface NumberSelectionListener {
        default void onClick(View view) {}
        default void onInputClick(View view) {}
        default void onViewClick(View view) {}
        default void onSelectClick(View view) {}
        default void onNumberViewClick(View view) {}
        default void onLongClick(View view) {}
        default void onFocusChange(View view) {}
        default void onIconClick(View view) {}
        default void onInputIconClick(View view) {}
        default void onStartViewClick(View view) {}
        default void onContactPickClick(View view) {}
        default void onPickContact(View view) {}
        default void onLeftIconClick(View view) {}
        default void onEndViewClick(View view) {}
        default void onClearClick(View view) {}
        default void onGuideClick(View view) {}
        default void onIncrement(View view) {}
        default void onDecrement(View view) {}
        default void onTextChanged(String text) {}
        default void onInput(InputEvent event) {}
        default void onInputEvent(InputEvent event) {}
        default void onNumberSelected(InputEvent event) {}
        default void onValidate(View view) {}
    }

    /** The add button (the right icon) and the text, for fields that add a number. */
    public interface AddNumberListener {
        default void onAddNumber() {}
        default void onTextChanged(String text) {}
        default void onActivityResult(int requestCode, int resultCode, Intent data) {}
    }

    public interface EditorActionListener {
        /** actionId: the IME action (EditorInfo.IME_ACTION_*) the keyboard sent. */
        void onEditorAction(int actionId);
    }

    private final TextView titleView;
    private final ImageView rightIcon;
    private final AppCompatAutoCompleteTextView input;
    private final TextView unitView;
    private final ImageView leftIcon;
    private final TextView bottomView;
    private final List<TextWatcher> watchers = new ArrayList<>();
    private TextChangeListener mTextChangeListener;
    private NumberSelectionListener mListener;
    private AddNumberListener mAddNumberListener;
    private EditorActionListener editorActionListener;
    private OnClickListener rightIconClickListener;
    private int maxLength = -1;
    private boolean autoSetUnderText = false;
    private CharSequence info;
    private int infoColor;

    public CustomEditText(Context context) {
        this(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setVisibility(GONE);
        addView(titleView);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setLayoutDirection(LAYOUT_DIRECTION_LTR);
        leftIcon = icon(context);
        unitView = new TextView(context);
        unitView.setVisibility(GONE);
        input = new AppCompatAutoCompleteTextView(context);
        input.setId(View.generateViewId());
        input.setThreshold(1);
        input.setTextDirection(TEXT_DIRECTION_ANY_RTL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        input.setHint(a.getText(0));
        a.recycle();
        rightIcon = icon(context);
        row.addView(leftIcon);
        row.addView(unitView);
        row.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        row.addView(rightIcon);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bottomView = new TextView(context);
        bottomView.setVisibility(GONE);
        addView(bottomView);
        infoColor = bottomView.getCurrentTextColor();

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                onTextEdited(s.toString());
            }
        });
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (editorActionListener != null) editorActionListener.onEditorAction(actionId);
            if (mTextChangeListener != null) mTextChangeListener.onEditingDone();
            return false;
        });
        input.setOnClickListener(this::onFieldClick);
        input.setOnLongClickListener(v -> {
            if (mListener != null) mListener.onLongClick(this);
            return false;
        });
        input.setOnFocusChangeListener((v, hasFocus) -> {
            if (mListener != null) mListener.onFocusChange(this);
        });
        input.setOnItemClickListener((parent, view, position, id) -> {
            if (mListener == null) return;
            InputEvent event = new InputEvent();
            mListener.onNumberSelected(event);
            mListener.onInput(event);
            mListener.onInputEvent(event);
        });
        setOnClickListener(this::onFieldClick);
        rightIcon.setOnClickListener(v -> {
            if (rightIconClickListener != null) rightIconClickListener.onClick(v);
            if (mAddNumberListener != null) mAddNumberListener.onAddNumber();
            if (mListener != null) {
                mListener.onIconClick(v);
                mListener.onInputIconClick(v);
                mListener.onStartViewClick(v);
                mListener.onContactPickClick(v);
                mListener.onPickContact(v);
            }
        });
        leftIcon.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onLeftIconClick(v);
                mListener.onEndViewClick(v);
                mListener.onClearClick(v);
            }
        });
    }

    private static ImageView icon(Context context) {
        ImageView view = new ImageView(context);
        int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics()));
        view.setLayoutParams(new LayoutParams(size, size));
        view.setVisibility(GONE);
        return view;
    }

    private void onFieldClick(View view) {
        if (mListener == null) return;
        mListener.onClick(this);
        mListener.onInputClick(this);
        mListener.onViewClick(this);
        mListener.onSelectClick(this);
        mListener.onNumberViewClick(this);
    }

    private void onTextEdited(String text) {
        if (selectedPhone != null && !text.equals(selectedPhone.getPhoneNumber())) selectedPhone = null;
        if (mTextChangeListener != null) {
            mTextChangeListener.onTextChanged(text);
            mTextChangeListener.onAmountChanged(text);
            mTextChangeListener.onNumberChanged(text);
            mTextChangeListener.onPhoneTextChanged(text);
            mTextChangeListener.onTextModified();
            mTextChangeListener.afterTextChanged();
            mTextChangeListener.onAfterTextChanged();
            mTextChangeListener.onSourceCardChanged(text);
            if (text.isEmpty()) {
                mTextChangeListener.onSourceCardCleared();
                mTextChangeListener.onTextCleared();
                mTextChangeListener.onNumberCleared();
                mTextChangeListener.onRemovePhoneNumber();
            }
        }
        if (mListener != null) mListener.onTextChanged(text);
        if (mAddNumberListener != null) mAddNumberListener.onTextChanged(text);
        // A whole mobile number typed counts as one picked (not a saved one: selectedPhone stays).
        if (mListener != null && selectedPhone == null && text.matches("09\\d{9}")) {
            InputEvent typed = new InputEvent();
            typed.setPhoneNumber(text);
            mListener.onNumberSelected(typed);
        }
    }

    public AppCompatAutoCompleteTextView getInput() { return input; }

    /** Runs [listener] each time the field takes the focus (the pickers the field opens). */
    public void setOnFocusChangeListener(kotlin.jvm.functions.Function0<kotlin.Unit> listener) {
        input.setOnFocusChangeListener((v, hasFocus) -> {
            if (mListener != null) mListener.onFocusChange(this);
            if (hasFocus) listener.invoke();
        });
    }

    public String getText() { return input.getText().toString(); }

    /** The cursor goes after the text, so keys typed next follow it. */
    public void setText(CharSequence text) { input.setText(text); input.setSelection(input.length()); }

    public void setText(String text) { setText((CharSequence) text); }

    public void setText(int resId) { input.setText(resId); }

    /** Shows the text without letting it be edited (a value the user may not change). */
    public void makeReadOnly() { input.setEnabled(false); }

    public void disableInput() { makeReadOnly(); }

    public void requestInputFocus() { input.requestFocus(); }

    /** Lets the text be edited again. */
    public void makeEditable() { input.setEnabled(true); }

    /** Keeps the value as it is (an edited favourite's number). */
    public void lockEditing() { makeReadOnly(); }

    /** Shows a picked contact's number. */
    public void setPhoneText(InputEvent number) { setText(number.getPhoneNumber()); }

    public void clearText() { input.setText(""); }

    public CharSequence getHint() { return input.getHint(); }

    public void setHint(CharSequence hint) { input.setHint(hint); }

    public void setHint(int resId) { input.setHint(resId); }

    /** Colours (resources) of the hint and of the text. */
    public void setHintTextColor(int hintColorRes, int textColorRes) {
        input.setHintTextColor(ContextCompat.getColor(getContext(), hintColorRes));
        input.setTextColor(ContextCompat.getColor(getContext(), textColorRes));
    }

    public void setHintTextColor(int hintColorRes) {
        input.setHintTextColor(ContextCompat.getColor(getContext(), hintColorRes));
    }

    public CharSequence getTitle() { return titleView.getText(); }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? GONE : VISIBLE);
    }

    public void setTitle(int resId) { setTitle(getContext().getString(resId)); }

    public void addTextWatcher(TextWatcher watcher) {
        watchers.add(watcher);
        input.addTextChangedListener(watcher);
    }

    public void addTextChangedListener(TextWatcher watcher) { addTextWatcher(watcher); }

    /** 0 shows the field as empty, 1 as filled, 2 as wrong. */
    public void setState(int state) {
        setActivated(state == 1);
        if (state == 2) bottomView.setTextColor(ContextCompat.getColor(getContext(), android.R.color.holo_red_dark));
    }

    /** Shows the field as empty or filled, after its current text (see setState). */
    public void updateState() { setState(getText().isEmpty() ? 0 : 1); }

    public void setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
        rightIcon.setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    public void setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
        leftIcon.setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    public Drawable getLeftIcon() { return leftIcon.getDrawable(); }

    public void setLeftIconColorTint(int colorRes) {
        ImageViewCompat.setImageTintList(leftIcon, ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorRes)));
    }

    public void setOnRightIconClickListener(OnClickListener listener) { rightIconClickListener = listener; }

    /** A unit shown beside the amount (e.g. "IR", "ریال"). */
    public void setAmountUnit(String unit) {
        unitView.setText(unit);
        unitView.setVisibility(unit == null || unit.isEmpty() ? GONE : VISIBLE);
    }

    /** The information line in a colour (a colour value). */
    public void setBottomInfo(CharSequence text, int color) {
        info = text;
        infoColor = color;
        showInfo();
    }

    /** The information line in a colour resource (null keeps the colour) and a font resource (0 for none). */
    public void setBottomInfo(CharSequence text, Integer colorRes, int fontRes) {
        if (fontRes != 0) {
            Typeface typeface = ResourcesCompat.getFont(getContext(), fontRes);
            bottomView.setTypeface(typeface);
        }
        setBottomInfo(text, colorRes == null ? infoColor : ContextCompat.getColor(getContext(), colorRes));
    }

    /** The information line in a colour value, a font resource (0 for none) and a gravity. */
    public void setBottomInfo(CharSequence text, int color, int fontRes, int gravity) {
        if (fontRes != 0) bottomView.setTypeface(ResourcesCompat.getFont(getContext(), fontRes));
        bottomView.setGravity(gravity);
        setBottomInfo(text, color);
    }

    private void showInfo() {
        bottomView.setText(info);
        bottomView.setTextColor(infoColor);
        bottomView.setVisibility(info == null || info.length() == 0 ? GONE : VISIBLE);
    }

    /** Shows [message] in place of the information line until clearError(). */
    public void setError(CharSequence message) {
        bottomView.setText(message);
        bottomView.setTextColor(ContextCompat.getColor(getContext(), android.R.color.holo_red_dark));
        bottomView.setVisibility(VISIBLE);
    }

    public void setError(int resId) { setError(getContext().getString(resId)); }

    public void clearError() { showInfo(); }

    public int getInputType() { return input.getInputType(); }

    public void setInputType(int type) { input.setInputType(type); }

    public void setImeOption(int imeOptions) { input.setImeOptions(imeOptions); }

    public int getMaxLength() { return maxLength; }

    public void setMaxLength(int length) {
        maxLength = length;
        input.setFilters(length < 0 ? new InputFilter[0] : new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /** The app's field look: its regular typeface on the title, the text, the unit and the line below. */
    public void applyStyle() {
        Typeface typeface = app.ui.ext.FontUtils.getRegular(getContext());
        titleView.setTypeface(typeface);
        input.setTypeface(typeface);
        unitView.setTypeface(typeface);
        bottomView.setTypeface(typeface);
    }

    /**
     * One line or several. The field is switched only when that changes: switching sets the text
     * again, which the text watchers see (a form row rebound would hand them its empty text).
     */
    public void setSingleLine(boolean singleLine) {
        if (input.isSingleLine() != singleLine) input.setSingleLine(singleLine);
    }

    public void setGravityCenter() { input.setGravity(Gravity.CENTER); }

    private InputEvent selectedPhone;

    /** The saved number picked from the suggestions, or null while the number is only typed. */
    public InputEvent getSelectedUserPhoneNumber() { return selectedPhone; }

    /** The operator of the number in the field. */
    public Operator getOperator() { return Operator.detect(getText()); }

    /** Puts a picked number in the field and tells the listener. */
    public void selectPhoneNumber(InputEvent phone) {
        selectedPhone = phone;
        setText(phone.getPhoneNumber());
        if (mListener != null) mListener.onNumberSelected(phone);
    }

    public void setPhoneNumber(InputEvent phone) { selectPhoneNumber(phone); }

    public boolean isNumberEmpty() { return getText().trim().isEmpty(); }

    public boolean isEmpty() { return isNumberEmpty(); }

    public void showError() { setError(R.string.invalid_phone_number); }

    public void showSuggestions() { input.showDropDown(); }

    public void hideSuggestions() { input.dismissDropDown(); }

    /**
     * Offers the saved numbers, then the recent ones; a picked one is selected. A long press on a
     * the field holding a picked one hands it and its place to onDelete.
     */
    public void setSuggestionListPhone(List<InputEvent> saved, List<InputEvent> recently,
                                       kotlin.jvm.functions.Function2<Integer, InputEvent, kotlin.Unit> onDelete) {
        List<InputEvent> all = new ArrayList<>(saved);
        for (InputEvent phone : recently) if (!all.contains(phone)) all.add(phone);
        List<String> numbers = new ArrayList<>();
        for (InputEvent phone : all) numbers.add(phone.getPhoneNumber());
        input.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, numbers));
        input.setOnItemClickListener((parent, view, position, id) -> {
            // Read from the adapter: the pick's own text change may close the list (parent is then null).
            String number = (String) input.getAdapter().getItem(position);
            selectPhoneNumber(all.get(numbers.indexOf(number)));
        });
        input.setOnLongClickListener(v -> {
            if (selectedPhone == null || !all.contains(selectedPhone)) return false;
            onDelete.invoke(all.indexOf(selectedPhone), selectedPhone);
            return true;
        });
    }

    /** Puts the cursor in the field and opens the keyboard. */
    public void focusWithKeyboard() {
        input.requestFocus();
        android.view.inputmethod.InputMethodManager imm =
                (android.view.inputmethod.InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(input, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
    }

    /** Whether the line below follows the text by itself; the field sets it only when told (setBottomInfo). */
    public void setAutoSetUnderText(boolean autoSetUnderText) { this.autoSetUnderText = autoSetUnderText; }

    /** A field whose value is picked from a list (its frame opens the list): it takes no typing. */
    public void showOptions() {
        input.setFocusable(false);
        input.setCursorVisible(false);
    }

    /** Amounts: digits only (the text stays a plain number that callers parse). */
    public void setPriceInputFormat() { setNumberType(NumberType.PRICE); }

    public void setNumberType(NumberType type) {
        input.setInputType(type == NumberType.PHONE || type == NumberType.MOBILE ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_NUMBER);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        input.setEnabled(enabled);
    }

    public void setEditorActionListener(EditorActionListener listener) { editorActionListener = listener; }

    public TextChangeListener getMTextChangeListener() { return mTextChangeListener; }

    public void setMTextChangeListener(TextChangeListener listener) { mTextChangeListener = listener; }

    public NumberSelectionListener getMListener() { return mListener; }

    public void setMListener(NumberSelectionListener listener) { mListener = listener; }

    public void setMAddNumberListener(AddNumberListener listener) { mAddNumberListener = listener; }

    /** Offers the saved bills, then the recent ones, by bill id as the user types. */
    public void setSuggestionListBill(List<SavedBill> saved, List<SavedBill> recently) {
        List<String> ids = new ArrayList<>();
        for (List<SavedBill> bills : List.of(saved, recently)) {
            for (SavedBill bill : bills) {
                if (bill.getBillId() != null && !ids.contains(bill.getBillId())) ids.add(bill.getBillId());
            }
        }
        input.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, ids));
    }
}
