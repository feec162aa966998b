package helper;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.misatix.data.http.core.bean.other.FileSelectBean;
import file.preview.RecoverFilePresenter;

/**
 * The search over a file list's results (audio, document and archive lists): a name field, the
 * number of selected files and the files whose name holds the typed text. Tapping a file selects
 * or unselects it; the screen's presenter then recounts the selection, which the screen's own
 * bottom bar recovers, shares or deletes. Also holds the Callback the phone and password sign-in
 * pop (LoginNewPop) reports through.
 */
public class ScanListHelper {

    /**
     * What the phone and password sign-in pop reports.
     */
    public interface Callback {

        void openPrivacyPolicy();

        void openAgreement();

        void onCancel();

        void onLogin(String phone, String pwd);
    }

    private static final String[] KIND_NAMES = {"文件", "音频", "文档", "压缩包"};

    private final int kind;
    private final int type;
    private Activity activity;
    private RecoverFilePresenter presenter;
    private Dialog dialog;
    private EditText queryView;
    private TextView countView;
    private ListView listView;
    private final List<FileSelectBean> source = new ArrayList<>();
    private final List<FileSelectBean> shown = new ArrayList<>();

    /**
     * kind: 1 audio, 2 documents, 3 archives; type: the list's action (0 recover, else export).
     */
    public ScanListHelper(int kind, int type, Activity activity, RecoverFilePresenter presenter) {
        this.kind = kind;
        this.type = type;
        this.activity = activity;
        this.presenter = presenter;
    }

    /** Builds the search view once. */
    public void initSearch() {
        if (dialog != null || activity == null) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        queryView = new EditText(activity);
        queryView.setSingleLine(true);
        queryView.setHint("搜索" + kindName() + "名称");
        countView = new TextView(activity);
        listView = new ListView(activity);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener((parent, view, position, id) -> toggle(position));
        root.addView(queryView);
        root.addView(countView);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        dialog.setContentView(root);
        queryView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refresh();
            }
        });
    }

    /** Opens the search over the given files (the list's whole scan result). */
    public void showSearch(Activity activity, List<FileSelectBean> files) {
        this.activity = activity;
        initSearch();
        source.clear();
        if (files != null) {
            source.addAll(files);
        }
        refresh();
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public boolean isSearchShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void hideSearch() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Empties the name field (the list shows every file again). */
    public void clearSearch() {
        if (queryView != null) {
            queryView.setText("");
        }
    }

    /** The screen's selected count, shown above the results. */
    public void updateSelectNum(int count, Activity activity) {
        if (countView != null) {
            countView.setText("已选" + count + "个" + kindName() + (type == 0 ? "，可恢复" : "，可导出"));
        }
    }

    /** Deleted files leave the results. */
    public void onDeleteSuccess() {
        for (int i = source.size() - 1; i >= 0; i--) {
            FileSelectBean bean = source.get(i);
            if (bean == null || bean.getFile() == null || !bean.getFile().exists()) {
                source.remove(i);
            }
        }
        refresh();
    }

    /** After a recovery the screen clears the selection; the results follow. */
    public void onRecoverSuccess() {
        refresh();
    }

    public void release() {
        hideSearch();
        dialog = null;
        activity = null;
        presenter = null;
        source.clear();
        shown.clear();
    }

    /** The files the current name field matches (the search shows these). */
    public List<FileSelectBean> getShownFiles() {
        return new ArrayList<>(shown);
    }

    private void toggle(int position) {
        if (position < 0 || position >= shown.size()) {
            return;
        }
        FileSelectBean bean = shown.get(position);
        bean.setSelected(!bean.isSelected());
        listView.setItemChecked(position, bean.isSelected());
        if (presenter != null) {
            presenter.countSelectedFiles(new ArrayList<>(source));
        }
    }

    private void refresh() {
        shown.clear();
        String query = queryView == null ? "" : queryView.getText().toString().trim().toLowerCase(Locale.ROOT);
        List<String> names = new ArrayList<>();
        for (FileSelectBean bean : source) {
            if (bean == null || bean.getFile() == null) {
                continue;
            }
            String name = bean.getFile().getName();
            if (query.isEmpty() || name.toLowerCase(Locale.ROOT).contains(query)) {
                shown.add(bean);
                names.add(name);
            }
        }
        if (listView != null && activity != null) {
            listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_multiple_choice, names));
            for (int i = 0; i < shown.size(); i++) {
                listView.setItemChecked(i, shown.get(i).isSelected());
            }
        }
    }

    private String kindName() {
        return kind >= 0 && kind < KIND_NAMES.length ? KIND_NAMES[kind] : KIND_NAMES[0];
    }
}
