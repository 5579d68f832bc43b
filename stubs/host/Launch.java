// The start: plays the launcher's part under Robolectric, the app's host here. It starts the stand-in
// server, binds the unpaid billing stand-in where the store would be, starts the Scientia application
// and MainActivity, runs the main looper until the feed shows, prints its titles and writes
// target/screen.png. Run it with: mvn -B test -Dtest=Launch
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.privefen.scientia.Host;
import com.privefen.scientia.R;
import com.privefen.scientia.features.main.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        Host.start();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_main);
        Host.idleUntil(() -> list.getChildCount() > 0);

        System.out.println(((TextView) activity.findViewById(R.id.text_title_main)).getText());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.text_title_item_article_list);
            if (title != null) System.out.println(" - " + title.getText());
        }

        View window = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
