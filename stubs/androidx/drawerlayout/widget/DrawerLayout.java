// Stand-in for androidx.drawerlayout.widget.DrawerLayout (AndroidX DrawerLayout library, not served
// by Maven Central): a sliding drawer from the left edge, written from what the game calls.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose child with layout_gravity start (or left) is the drawer. The drawer is laid
 * out just left of the screen and slid in with translationX; the other children are the content.
 * openDrawer / closeDrawer act at once (no animation). A drag that starts at the left edge (or on
 * the content while the drawer is open) moves the drawer and reports STATE_DRAGGING; a tap at the
 * edge goes to the child under it, as the touch is taken only past the touch slop. Lifting the
 * finger opens it past half its width and closes it otherwise. A tap on the content while open
 * closes the drawer.
 */
public class DrawerLayout extends FrameLayout {

	/** No drag under way. */
	public static final int STATE_IDLE = 0;
	/** The user is dragging the drawer. */
	public static final int STATE_DRAGGING = 1;

	/** Width of the touch strip at the left edge that starts a drag, in dp. */
	private static final int EDGE_SIZE_DP = 24;

	public interface DrawerListener {
		/** slideOffset: 0 closed .. 1 fully open. */
		void onDrawerSlide(View drawerView, float slideOffset);

		void onDrawerOpened(View drawerView);

		void onDrawerClosed(View drawerView);

		void onDrawerStateChanged(int newState);
	}

	private DrawerListener gListener;
	private float gOffset = 0f;          // 0 closed, 1 open
	private boolean gOpened = false;     // last reported open / closed
	private int gState = STATE_IDLE;

	private boolean gTracking = false;   // a touch sequence may become a drag
	private float gDownX, gDownY;
	private float gDownOffset;
	private final int gEdgeSize;
	private final int gTouchSlop;

	public DrawerLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		gEdgeSize = (int) (EDGE_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
		gTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setDrawerListener(DrawerListener listener) {
		gListener = listener;
	}

	public boolean isDrawerOpen(View drawerView) {
		return gOpened;
	}

	public void openDrawer(View drawerView) {
		moveDrawer(1f);
		finishMove();
	}

	public void closeDrawer(View drawerView) {
		moveDrawer(0f);
		finishMove();
	}

	// ---------------------------------------------------------------- drawer child

	private boolean isDrawerView(View child) {
		if (!(child.getLayoutParams() instanceof FrameLayout.LayoutParams)) return false;
		int g = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
		if (g == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) return false;
		int abs = Gravity.getAbsoluteGravity(g, getLayoutDirection());
		return (abs & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
	}

	private View findDrawer() {
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View c = getChildAt(i);
			if (isDrawerView(c)) return c;
		}
		return null;
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		// a closed drawer is hidden, as it is off-screen anyway
		if (isDrawerView(child) && gOffset == 0f) child.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		View drawer = findDrawer();
		if (drawer == null) return;
		// lay the drawer just outside the left edge; translationX brings it in
		int w = drawer.getMeasuredWidth();
		int t = drawer.getTop();
		drawer.layout(-w, t, 0, t + drawer.getMeasuredHeight());
		drawer.setTranslationX(w * gOffset);
	}

	/** Puts the drawer at the given offset (0..1) and reports the slide. */
	private void moveDrawer(float offset) {
		if (offset < 0f) offset = 0f;
		if (offset > 1f) offset = 1f;
		View drawer = findDrawer();
		gOffset = offset;
		if (drawer == null) return;
		drawer.setTranslationX(drawer.getWidth() * offset);
		drawer.setVisibility(offset > 0f ? View.VISIBLE : View.INVISIBLE);
		if (gListener != null) gListener.onDrawerSlide(drawer, offset);
	}

	/** Ends a move: a drawer all the way in is open, anything else snaps closed. */
	private void finishMove() {
		View drawer = findDrawer();
		boolean open = gOffset >= 1f;
		if (!open && gOffset > 0f) moveDrawer(0f);
		setState(STATE_IDLE);
		if (open != gOpened) {
			gOpened = open;
			if (gListener != null) {
				if (open) gListener.onDrawerOpened(drawer);
				else gListener.onDrawerClosed(drawer);
			}
		}
	}

	private void setState(int state) {
		if (state == gState) return;
		gState = state;
		if (gListener != null) gListener.onDrawerStateChanged(state);
	}

	// ---------------------------------------------------------------- touch

	private int drawerWidth() {
		View drawer = findDrawer();
		return drawer == null ? 0 : drawer.getWidth();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (findDrawer() == null) return false;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				gDownX = ev.getX();
				gDownY = ev.getY();
				gDownOffset = gOffset;
				gTracking = false;
				if (!gOpened && ev.getX() <= gEdgeSize) {
					// edge of a closed drawer: taken only once it drags right, so a tap reaches the child
					gTracking = true;
					return false;
				}
				if (gOpened && ev.getX() > drawerWidth()) {
					// content beside an open drawer: drag or tap to close
					gTracking = true;
					return true;
				}
				if (gOpened) gTracking = true; // inside the drawer: taken only once it drags
				return false;
			case MotionEvent.ACTION_MOVE:
				if (gTracking && gState != STATE_DRAGGING) {
					float dx = ev.getX() - gDownX;
					float dy = ev.getY() - gDownY;
					if ((gOpened ? dx < -gTouchSlop : dx > gTouchSlop) && Math.abs(dx) > Math.abs(dy)) {
						drag(ev);
						return true;
					}
				}
				return gState == STATE_DRAGGING;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				gTracking = false;
				return false;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!gTracking) return super.onTouchEvent(ev);
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				return true;
			case MotionEvent.ACTION_MOVE:
				drag(ev);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				gTracking = false;
				if (gState == STATE_DRAGGING) {
					// lifted past half way opens, otherwise closes; a cancelled drag goes back
					if (ev.getActionMasked() == MotionEvent.ACTION_UP) moveDrawer(gOffset > 0.5f ? 1f : 0f);
					else moveDrawer(gDownOffset);
					finishMove();
				} else if (gOpened && ev.getX() > drawerWidth()) {
					// a tap on the content closes the open drawer
					closeDrawer(findDrawer());
				}
				return true;
		}
		return true;
	}

	/** Follows the finger: the drawer moves by the horizontal distance from the down point. */
	private void drag(MotionEvent ev) {
		int w = drawerWidth();
		float dx = ev.getX() - gDownX;
		if (gState != STATE_DRAGGING) {
			if (Math.abs(dx) <= gTouchSlop && Math.abs(ev.getY() - gDownY) <= gTouchSlop && gDownOffset > 0f) return;
			setState(STATE_DRAGGING);
		}
		moveDrawer(w > 0 ? gDownOffset + dx / w : gDownOffset);
	}
}
