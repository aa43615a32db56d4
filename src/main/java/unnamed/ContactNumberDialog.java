/*
 * Lists phone numbers in a full-width dialog and opens the system dialer for the one the user
 * picks. The constructor builds a list with one row per string and registers a touch listener on
 * it. Choosing a non-empty number starts a dial intent and dismisses the dialog; an empty number
 * shows a toast and keeps the dialog open. The close view dismisses without dialing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.enter_company.ContactNumAdapter;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public class ContactNumberDialog extends Dialog {
    private Context context;

    public ContactNumberDialog(Context contxt, List<String> data) {
        this(contxt, R.style.MyAnimDialog1, data);
    }

    public ContactNumberDialog(Context contxt, int theme, List<String> data) {
        super(contxt, theme);
        this.context = contxt;
        View view = getLayoutInflater().inflate(R.layout.dialog_enter_company_contact, null);
        super.setContentView(view);

        view.findViewById(R.id.layout_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.num_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(contxt));
        ContactNumAdapter contactNumAdapter = new ContactNumAdapter(R.layout.item_contact_num, data);
        recyclerView.setAdapter(contactNumAdapter);
        // Dialing happens in onItemChildClick, the callback for clickable child views inside a
        // row. A tap elsewhere on the row reaches onSimpleItemClick, which does nothing.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ContactNumAdapter contactNumAdapter = (ContactNumAdapter) adapter;
                String contanctNumber = (String) contactNumAdapter.getItem(position);
                // isEmpty is true for both null and "", so either case shows the
                // contact_number_empty toast and leaves the dialog open.
                if(TextUtils.isEmpty(contanctNumber)){
                    ToastUtils.show(context.getString(R.string.contact_number_empty));
                }else {
                    // ACTION_DIAL only opens the dialer with the number filled in, so "123"
                    // becomes "tel:123" and the user still places the call.
                    Intent intent = new Intent(
                            Intent.ACTION_DIAL, Uri.parse("tel:" + contanctNumber));
                    // The dialog accepts any Context. Starting an activity from a non-Activity
                    // context needs FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    dismiss();
                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        getWindow().setAttributes(lp);
        // Unlike the agreement dialog, this one keeps the default cancelable setting, so the back
        // key can close it. The window spans the full display width and is centered.
        lp.width = d.getWidth(); // 控制dialog宽度
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);
    }
}
