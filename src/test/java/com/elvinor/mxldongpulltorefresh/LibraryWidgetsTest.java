/*
 * Robolectric tests for the shared widgets: the pull-to-refresh scroll view, dialog fragments that
 * answer their hosting activity, a popup list filling an EditText, and a loading dialog. Each test
 * starts from a fresh Screen, drives views with dispatched touches or clicks, and idles the main
 * looper wherever a widget posts its answer before asserting.
 */
package com.elvinor.mxldongpulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvinor.mxldongpulltorefresh.dialogs.FavoriteCharacterDialogFragment;
import com.elvinor.mxldongpulltorefresh.dialogs.IFavoriteCharacterDialogListener;
import com.elvinor.mxldongpulltorefresh.dialogs.ISimpleDialogListener;
import com.elvinor.mxldongpulltorefresh.dialogs.Popolistview;
import com.elvinor.mxldongpulltorefresh.dialogs.SimpleDialogFragment;
import com.elvinor.mxldongpulltorefresh.library.PullToRefreshBase;
import com.elvinor.mxldongpulltorefresh.library.PullToRefreshScrollView;
import com.elvinor.mxldongpulltorefresh.pulldown.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryWidgetsTest {

	/** A screen as the app's are: a FragmentActivity answering the dialogs. */
	public static class Screen extends FragmentActivity implements ISimpleDialogListener,
			IFavoriteCharacterDialogListener {
		/**
		 * Each callback appends one string, so comparing the list's toString checks both order and
		 * count.
		 */
		final List<String> answers = new ArrayList<String>();

		public void onPositiveButtonClicked(int requestCode) {
			answers.add("positive " + requestCode);
		}

		public void onNegativeButtonClicked(int requestCode) {
			answers.add("negative " + requestCode);
		}

		public void onListItemSelected(String value, int number) {
			answers.add(value + " " + number);
		}
	}

	private Screen screen;

	@Before
	public void setUp() {
		// setup() carries the activity through create, start and resume, so fragment transactions
		// can commit and dialogs can show.
		screen = Robolectric.buildActivity(Screen.class).setup().get();
	}

	private AlertDialog shownDialog(String tag) {
		// show() commits asynchronously. Running the pending transactions first makes the fragment
		// and its dialog findable by tag.
		screen.getSupportFragmentManager().executePendingTransactions();
		return (AlertDialog) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
	}

	private static void touch(View view, int action, float y) {
		// Only action and y vary. Both times, x and the meta state stay 0.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, y, 0));
	}

	@Test
	public void pullDownRefreshesUntilComplete() {
		PullToRefreshScrollView view = new PullToRefreshScrollView(screen, null);
		view.addView(new TextView(screen));
		screen.setContentView(view);
		final List<String> refreshes = new ArrayList<String>();
		view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				refreshes.add("refresh");
			}
		});
		touch(view, MotionEvent.ACTION_DOWN, 0);
		// The drag goes from y 0 through 100 to 600, and the test expects this pull to be long
		// enough for the release to start a refresh.
		touch(view, MotionEvent.ACTION_MOVE, 100);
		touch(view, MotionEvent.ACTION_MOVE, 600);
		touch(view, MotionEvent.ACTION_UP, 600);
		assertEquals(1, refreshes.size());
		assertTrue(view.isRefreshing());
		// The listener fired exactly once for the pull, and refreshing stays on until
		// onRefreshComplete() ends it.
		view.onRefreshComplete();
		assertFalse(view.isRefreshing());
	}

	@Test
	public void simpleDialogButtonsAnswerTheScreen() {
		// Each round shows a new dialog with the same tag and request code. This works because the
		// previous one is removed, as the final null lookup confirms.
		for (int button : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
			SimpleDialogFragment.createBuilder(screen, screen.getSupportFragmentManager()).setTitle("删除提示")
					.setMessage("是否删除摄像头").setPositiveButtonText("确定").setNegativeButtonText("取消")
					.setRequestCode(42).setTag("custom-tag").show();
			shownDialog("custom-tag").getButton(button).performClick();
			// The answer and the fragment's removal are posted, so idling runs them before the
			// next round and before the assertions.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("[positive 42, negative 42]", screen.answers.toString());
		assertEquals(null, screen.getSupportFragmentManager().findFragmentByTag("custom-tag"));
	}

	@Test
	public void listDialogHandsBackTheChosenItem() {
		FavoriteCharacterDialogFragment.show(screen, "请选择:", new String[] { "打开", "关闭" });
		AlertDialog dialog = shownDialog(FavoriteCharacterDialogFragment.TAG);
		// Clicks position 1 with id 1, the second entry. The screen should then hear that entry's
		// text with index 1.
		dialog.getListView().performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[关闭 1]", screen.answers.toString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void numberPopupFillsItsEditText() {
		final EditText edit = new EditText(screen);
		screen.setContentView(edit);
		final String[] names = { "灯光", "插座" };
		// The anonymous subclass supplies the two hooks the popup relies on: setadapter fills its
		// ListView and setitemonclick handles a chosen row.
		Popolistview popup = new Popolistview(screen, edit) {
			public void setitemonclick(AdapterView<?> parent, View view, int position, long id) {
				edit.setText(names[position]);
				dismiss();
			}

			public void setadapter(ListView lv) {
				lv.setAdapter(new ArrayAdapter<String>(screen, com.elvinor.tianran.R.layout.item_spinner_numbers,
						com.elvinor.tianran.R.id.tv_number, names));
			}
		};
		popup.showSelectNumberDialog();
		// Robolectric records the most recently shown PopupWindow, which exposes the list the
		// popup built.
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(window.isShowing());
		((ListView) window.getContentView()).performItemClick(null, 1, 1);
		assertEquals("插座", edit.getText().toString());
		assertFalse(window.isShowing());
	}

	@Test
	public void loadingDialogShowsAndHides() {
		LoadingDialog loading = new LoadingDialog(screen);
		loading.setCancelable(true);
		// Cancelable is set before show(). The test then only checks that show() and dismiss()
		// toggle isShowing().
		loading.show();
		assertTrue(loading.isShowing());
		loading.dismiss();
		assertFalse(loading.isShowing());
	}
}
