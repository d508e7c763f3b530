/*
 * Builds its content in code rather than from a layout: a single-line text field above a
 * right-aligned row with cancel and OK. The result goes to the listener inherited from BaseDialog.
 * OK reads the field at the moment it is tapped, and cancel never calls the listener.
 */
package free.music.lite.offline.music.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import free.music.lite.offline.music.base.BaseDialog;
import free.music.offline.music.player.downloader.R;

/**
 * Asks for a name: OK hands the text to the ResultListener and closes, cancel only closes.
 */
public class InputDialog extends BaseDialog {

    /**
     * Set inside createContentView, which runs from the super constructor. This field has no
     * initialiser, so the value set there stays; an initialiser here would overwrite it once
     * super() returns.
     */
    private EditText editText;

    public InputDialog(Context context) {
        super(context);
    }

    @Override
    protected int getThemeId() {
        return R.style.common_custom_dialog;
    }

    /**
     * Built from the BaseDialog constructor, before this class's fields are initialised.
     */
    @Override
    protected View createContentView() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Turns 16 dp into pixels, so at density 2.0 each side gets 32 px of padding.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        editText = new EditText(context);
        // A single line means Enter cannot put a line break into the name.
        editText.setSingleLine(true);
        root.addView(editText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button ok = new Button(context);
        ok.setText(R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener is set, OK only closes the dialog, just as cancel does.
                if (listener != null) {
                    // The text is passed as typed, so it may be empty or carry spaces.
                    listener.onResult(editText.getText().toString());
                }
                dismiss();
            }
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /**
     * Prefills the field, e.g. with the current name, and selects it.
     */
    public InputDialog setInputText(String text) {
        // editText already exists once construction is done, so this can be chained right after
        // new InputDialog(context).
        editText.setText(text);
        editText.selectAll();
        return this;
    }
}
