// Stand-in for the mobile ads SDK's banner view (ad services are not rebuilt): loading shows a
// plain placeholder banner; no ad network is called.
package Z0;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class i_2 extends FrameLayout {
    private h_2 adSize;
    private d_2 listener;
    private boolean paused;

    public i_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(h_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(d_2 listener) {
        this.listener = listener;
    }

    public void b(f_2 request) {
        TextView banner = new TextView(getContext());
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(Color.LTGRAY);
        float density = getResources().getDisplayMetrics().density;
        addView(banner, new LayoutParams((int) (adSize.width * density), (int) (adSize.height * density)));
        banner.setOnClickListener(v -> listener.s());
        listener.r();
    }

    public void c() {
        paused = true;
    }

    public void d() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void a() {
        listener = null;
    }
}
