/*
 * Opens the insight article detail screen with a one-article list and checks what it shows. The
 * first test checks the current article, a pager holding one page, the visited record, and that
 * the pay page opens. The second test checks that an article whose first block is already its
 * cover still has exactly two blocks. Each test runs the screen through its full lifecycle and
 * tears it down at the end.
 */
package com.google.android.insight.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import face.yoga.exercise.massage.skincare.iap.PayActivity;
import java.util.ArrayList;
import model.Article;
import model.Block;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {

    /**
     * Gives each block its text plus a white background colour and a black feedback colour,
     * written as #RRGGBB strings.
     */
    private static Block block(String content) {
        Block block = new Block();
        block.backgroundColor = "#FFFFFF";
        block.content = content;
        block.feedbackColor = "#000000";
        return block;
    }

    /**
     * Wraps the article in a one-element list under the extras the screen reads, with the index
     * pointing at 0. setup() then creates, starts and resumes the screen before the checks run.
     */
    private static ActivityController<ArticleDetailActivity> open(Article article) {
        ArrayList<Article> articles = new ArrayList<>();
        articles.add(article);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class);
        intent.putExtra("articles", articles);
        intent.putExtra("article_index", 0);
        intent.putExtra("page_from", "list");
        return Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup();
    }

    /** An opened insight article is shown in the article pager and noted as visited. */
    @Test
    public void openedArticleIsShownAndMarkedVisited() {
        Article article = new Article();
        article.id = 42;
        article.blocks.add(block("Drink water"));

        ActivityController<ArticleDetailActivity> controller = open(article);
        ArticleDetailActivity detail = controller.get();

        assertEquals(42, detail.currentArticle.id);
        assertEquals(1, detail.viewPager.getAdapter().getCount());
        assertEquals(0, detail.viewPager.getCurrentItem());
        assertTrue(ArticleDetailActivity.visitedInsights.containsKey(42));
        // a locked article's unlock button opens the pay page
        detail.openPayPage();
        assertEquals(PayActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Pausing, stopping and destroying the screen ends its lifecycle before the next test
        // builds another one.
        controller.pause().stop().destroy();
    }

    /** An article that already leads with its cover, as the list hands it over once opened, keeps one cover. */
    @Test
    public void coverAlreadyInFrontIsNotAddedAgain() {
        Article article = new Article();
        article.id = 43;
        Block cover = block("Cover");
        article.cover = cover;
        article.hasCover = true;
        article.blocks.add(cover);
        article.blocks.add(block("Drink water"));

        ActivityController<ArticleDetailActivity> controller = open(article);

        // Two blocks means the cover, already first in the list, was not put in front a second
        // time; a third block would show it had been added again.
        assertEquals(2, controller.get().currentArticle.blocks.size());
        controller.pause().stop().destroy();
    }
}
