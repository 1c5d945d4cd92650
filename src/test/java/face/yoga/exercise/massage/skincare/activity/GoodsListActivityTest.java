package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import app.cosmetics.list.CardListAdapter;
import app.goods.ProductCache;
import java.util.ArrayList;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest {

    /** Recommended products: the page opens; a product card shows the product and tapping it opens the product's page. */
    @Test
    public void productCardOpensProductPage() throws Exception {
        Activity host = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
        String url = "https://shop.example/serum";
        ArrayList<ProductCache.ProductItem> items = new ArrayList<>();
        items.add(new ProductCache.ProductItem(new JSONObject().put("", url)));
        CardListAdapter adapter = new CardListAdapter(items, host, 7);

        CardListAdapter.CardHolder holder =
                (CardListAdapter.CardHolder) adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(url, holder.getTitle().getText().toString());

        holder.getCard().performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(url, started.getDataString());
    }
}
