/*
 * Handles clicks for three screens, chosen by clickType with target cast to match. Type 0 toggles
 * loading in SkinAnalysisActivity, and type 1 runs the share flow of the ArticleDetailActivity
 * reached through an ArticlePagerAdapter. Any other value toggles and restyles the third reason
 * option of InsightFeedbackDialogActivity. Every branch keeps its state in fields of the target,
 * not in the listener.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.insight.ui.detail.ArticleDetailActivity;
import com.google.android.insight.ui.detail.ArticlePagerAdapter;
import com.google.android.insight.ui.detail.PdfPrintAdapter;
import com.google.android.insight.ui.feedack.InsightFeedbackDialogActivity;

import app.explore2.ExploreCallbackHolder;
import app.insight.InsightCardProvider;
import model.Article;
import model.Block;
import app.tasks2.ActivityTaskRunnable;
import app.util6.AppConfig;
import app.util6.FeedbackUtils;
import app.util6.TypefaceCache;
import face.yoga.exercise.massage.skincare.activity.SkinAnalysisActivity;

public final class ShareDialogClickListener implements View.OnClickListener
{
	public final int clickType;

	public final Object target;

	public ShareDialogClickListener(Object target, int clickType)
	{
		this.clickType = clickType;
		this.target = target;
	}

	@Override
	public final void onClick(View view)
	{
		switch (clickType)
		{
			case 0:
			{
				ShareDialogClickListener obj = this;
				SkinAnalysisActivity activity = (SkinAnalysisActivity) obj.target;
				// hasSavedFlag is read before it is flipped: true hides loading and becomes false,
				// and false shows loading and becomes true.
				if (activity.hasSavedFlag)
				{
					activity.hideLoading();
				} else
				{
					activity.showLoading();
				}
				activity.hasSavedFlag ^= true;
			}
			break;
			case 1:
			{
				final ShareDialogClickListener obj = this;
				final ArticleDetailActivity activity = ((ArticlePagerAdapter) obj.target)
						.activity;
				InsightCardProvider helper = activity.insightCardProvider;
				// Sharing goes ahead when the provider accepts the article or the article type is
				// not 1. A type 1 article that the provider rejects opens the pay page instead,
				// and with no provider at all nothing happens.
				if ((helper != null && helper.canShowInsight(
						activity,
						activity.currentArticle)) || activity.currentArticle.type != 1)
				{
					activity.resumed = false;
					ArticlePagerAdapter.PageHolder holder = activity.pagerAdapter.holders.get(
							activity.articleIndex);
					// The share event is logged only when a holder exists for articleIndex. Its
					// page part is the block's position plus one, or finish once the holder index
					// is past the last block. Example: article id 7 at a block of position 2 logs
					// id_7_3.
					if (holder != null)
					{
						Object page;
						if (holder.index < activity.currentArticle.blocks.size())
						{
							page = Integer.valueOf(activity.currentArticle.blocks.get(holder.index).position + 1);
						} else
						{
							page = "finish";
						}
						FeedbackUtils.handleInsightAction(
								activity,
								"insight_share_click",
								new StringBuilder().append("id_").append(activity.currentArticle.id)
										.append("_").append(page).toString());
					}
					InsightCardProvider helper2 = (InsightCardProvider) ExploreCallbackHolder.getInstance()
							.target;
					for (Block block : activity.currentArticle.blocks)
					{
						activity.currentArticle.blocks.indexOf(block);
						helper2.getClass();
					}
					// Logged under the activity's screenName with the value screenShot_start_
					// followed by the article id, for example screenShot_start_7.
					FeedbackUtils.handleInsightAction(
							activity,
							activity.screenName,
							(new StringBuilder().append("screenShot_start").append("_"))
									.append(activity.currentArticle.id).toString());
					AppConfig config = AppConfig.getInstance();
					// While shareType is -1 it is loaded from the share_type preference,
					// defaulting to 0, and kept on the AppConfig instance for later clicks.
					if (config.shareType == -1)
					{
						config.shareType = AppConfig.getPreferences(activity)
								.getInt("share_type", 0);
					}
					// Share type 1 prints the article; otherwise a screenshot is made in the background.
					if (config.shareType == 1)
					{
						PrintManager printManager = (PrintManager) activity.baseContext.getSystemService(
								"print");
						Article article = activity.currentArticle;
						String text = activity.currentArticle
								.getTitle();
						boolean isInsight = activity.isInsight;
						String eventName = activity.screenName;
						PrintAttributes printAttributes = activity.printAttributes;
						PdfPrintAdapter adap = new PdfPrintAdapter(
								activity,
								article,
								text,
								printAttributes,
								isInsight,
								eventName);
						printManager.print(
								activity.currentArticle
										.getTitle(),
								adap,
								activity.printAttributes);
					} else
					{
						// The progress dialog cannot be cancelled, is stored in
						// activity.progressDialog and is shown before the ActivityTaskRunnable
						// thread starts.
						activity.progressDialog = new ProgressDialog(activity);
						activity.progressDialog.setCancelable(false);
						activity.progressDialog.setMessage(
								activity.getString(2132017825));
						activity.progressDialog.show();
						ActivityTaskRunnable runnable = new ActivityTaskRunnable(activity, 3);
						new Thread(runnable).start();
					}
				} else if (activity.insightCardProvider != null)
				{
					activity.openPayPage();
				}
			}
			break;
			default:
			{
				ShareDialogClickListener obj = this;
				InsightFeedbackDialogActivity activity2 = (InsightFeedbackDialogActivity) obj.target;
				// The unhelpful-reason event is logged only when the option is being switched on,
				// while hasChoice3 is still false.
				if (!activity2.hasChoice3)
				{
					FeedbackUtils.handleInsightAction(
							activity2,
							"insight_unhelp_reason",
							"id_" + activity2.article.id + "_" + "design");
				}
				activity2.hasChoice3 = !activity2.hasChoice3;
				ImageView imageView = activity2.option3Icon;
				int resId = activity2.hasChoice3 ? 2131232333 : 2131232334;
				imageView.setImageResource(resId);
				TextView textView = activity2.option3Label;
				Resources resources = activity2.getResources();
				// The label colour depends on both the new choice and dark mode, so there are four
				// possible colour resources.
				if (activity2.hasChoice3)
				{
					resId = (AppConfig.getInstance()
							.isDarkMode(activity2)) ? 2131100081 : 2131100080;
				} else
				{
					resId = (AppConfig.getInstance()
							.isDarkMode(activity2)) ? 2131100079 : 2131100078;
				}
				int color = resources.getColor(
						resId,
						null);
				textView.setTextColor(color);
				TextView option = activity2.option3Label;
				Typeface typeface = activity2.hasChoice3
						? TypefaceCache.getInstance().getBoldTypeface()
						: TypefaceCache.getInstance().getRegularTypeface();
				option.setTypeface(typeface);
				// Called after the toggle and restyling, once hasChoice3 holds its new value.
				activity2.updateSendButtonState();
			}
			break;
		}
	}
}
