/*
 * Tests the recommended products screen. One test puts a product in the shared ProductCache and
 * opens the screen. It then lays out the list by hand and clicks the card, expecting a view intent
 * for the product's url. The other test checks the title and back button and that back closes the
 * page. The cache is a singleton, so it is cleared after each test.
 */
package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.cosmetics.list.CardListAdapter;
import app.goods.ProductCache;
import face.yoga.exercise.massage.skincare.R;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest {

    @After
    public void forgetProducts() {
        ProductCache.INSTANCE.getProducts().clear();
    }

    /** Recommended products: the page lists the cached products; tapping a card opens the product's page. */
    @Test
    public void productCardOpensProductPage() throws Exception {
        String url = "https://shop.example/serum";
        // The product is built from a JSON object holding the url; the same url is expected as the
        // card's title and as the view intent's data.
        ProductCache.INSTANCE.getProducts().add(new ProductCache.ProductItem(new JSONObject().put("", url)));
        GoodsListActivity page = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
        // Takes and drops any activity started during setup, so the next call returns the one
        // started by the card click.
        shadowOf(page).getNextStartedActivity();

        RecyclerView list = page.findViewById(R.id.rv_goods_list);
        // Measuring and laying out the list in a 1080 by 1920 frame makes it create its rows, so
        // position 0 has a holder to find.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        CardListAdapter.CardHolder holder = (CardListAdapter.CardHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals(url, ((TextView) holder.getTitle()).getText().toString());

        holder.getCard().performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(url, started.getDataString());
    }

    /** Recommended products: the page shows its title and a back button, and back closes the page. */
    @Test
    public void backShowsAndClosesPage() {
        GoodsListActivity page = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
        TextView title = page.findViewById(R.id.tv_title);
        assertTrue(title.isShown());
        assertEquals(page.getString(R.string.recommended), title.getText().toString());
        ImageView back = page.findViewById(R.id.iv_back_black);
        assertTrue(back.isShown());
        assertNotNull(back.getDrawable());
        // A positive width and height show that the back icon was laid out, not just present in
        // the view tree.
        assertTrue(back.getWidth() > 0 && back.getHeight() > 0);

        back.performClick();
        assertTrue(page.isFinishing());
    }
}
