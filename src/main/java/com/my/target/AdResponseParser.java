/*
 * Turns a raw ad-server response into a BannerAdItem, by one of two routes. If the trimmed text
 * starts like VAST or XML, it pull-parses the VAST document. Wrapper ads become child AdRequests
 * that carry on the impression stats, companions and playback flags gathered so far. InLine ads
 * fill the VastParser's video banners, and the first of these is wrapped in BannerParams together
 * with request overrides and the first usable companion. Any other text is parsed as JSON: a
 * section is chosen by slot key, and its first banner either becomes an additionalData child
 * request or is handed to BannerParser. Failures are reported through listener.setActivity, and
 * mraidScript keeps state from the last JSON response for later parseBanner calls.
 */
package com.my.target;

import ads.AdBanner;
import ads.view.AdError;
import ads.view.AdItem;
import ads.AdRequest;
import ads.view.AdSectionList;
import ads.BannerAdItem;
import ads.view.BannerParams;
import ads.BannerParser;
import ads.CompanionBanner;
import ads.ErrorEvent;
import ads.ErrorLogger;
import ads.HtmlBanner;
import ads.ImageBanner;
import ads.OmData;
import ads.OmDataParser;
import ads.ProgressStat;
import ads.ResponseType;
import ads.view.SelectionListener;
import ads.view.SlotSettings;
import ads.Stat;
import ads.StatHolder;
import ads.StatsParser;
import ads.TrackingMode;
import ads.VastParser;
import ads.VideoBanner;
import images.ImageData;
import logging.FeedbackLogger;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Implements ActivityRefreshTask.Listener because the mediation branch of parseResponse passes
 * this instance into ActivityRefreshTask.
 */
public final class AdResponseParser extends ResponseParser implements ActivityRefreshTask.Listener {
    /**
     * Overwritten from the "mraid.js" key on every JSON response; org.json optString yields an
     * empty string when the key is absent. VAST responses leave it unchanged, and parseBanner
     * reuses whatever the latest JSON response stored.
     */
    public String mraidScript;

    /**
     * adItem must be a BannerAdItem or null because of the cast below. The returned item can still
     * be null on the EMPTY_VAST and INVALID_JSON paths when no adItem was passed in, and the
     * caller learns the failure kind only through listener.setActivity.
     */
    @Override
    public final AdItem parseResponse(String data, AdRequest currItem, AdItem adItem, SlotSettings slot,
            MetricsMessage.Builder pingPool, MetricsMessage metricsMessage, ArrayList viewabilityPings,
            SelectionListener listener, Context context) {

        BannerAdItem resultItem = (BannerAdItem) adItem;
        // Trimming is used only to detect the format; the untrimmed data is what the XML parser
        // reads. Example: "  <?xml ..." with leading spaces still takes the VAST route.
        String trimmedData = data.trim();
        if (trimmedData.startsWith("<VAST") || trimmedData.startsWith("<?xml")) {
            // One VastParser accumulates video banners, stats, companions, omData and adText over
            // the whole document; the loops below only drive the pull parser and route each
            // element to it.
            VastParser vastParser = new VastParser(slot, currItem);

            ArrayList vastAds = vastParser.videoBanners;
            XmlPullParser parser = Xml.newPullParser();
            boolean inputSet;
            // If the parser cannot be configured or given input, the error is logged and the parse
            // loop is skipped, so the result depends only on what vastAds already holds.
            try {
                parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
                parser.setInput(new StringReader(data));
                inputSet = true;
            } catch (Throwable e) {
                ErrorLogger.log(null, new StringBuilder("VastParser: Unable to parse VAST - "), e);
                inputSet = false;
            }
            if (inputSet) {
                AdRequest request = vastParser.request;
                ArrayList parentStats;
                // Stats inherited from an outer wrapper are copied and merged into this document's
                // impression list. They end up either on the inline banner or passed on to the
                // next wrapper level.
                if (request.inheritedStats != null) {
                    parentStats = new ArrayList<>(request.inheritedStats);
                } else {
                    parentStats = null;
                }
                ArrayList impressionStats = vastParser.impressionStats;
                if (parentStats != null) {
                    impressionStats.addAll(parentStats);
                }
                // Companions collected by outer wrappers join this document's companions, so an
                // inline ad at the end of a wrapper chain receives all of them.
                ArrayList requestCompanions = request.companionBanners;
                ArrayList companionBanners = vastParser.companionBanners;
                if (requestCompanions != null) {
                    companionBanners.addAll(requestCompanions);
                }
                // Each Ad element holds either a Wrapper (redirect to another VAST) or an InLine ad.
                for (int event = VastParser.eventType(parser);
                        event != XmlPullParser.END_DOCUMENT && event != Integer.MIN_VALUE;
                        event = VastParser.nextEvent(parser)) {
                    if (event != XmlPullParser.START_TAG || !"VAST".equalsIgnoreCase(parser.getName())) {
                        continue;
                    }
                    // Children of VAST that are not Ad are skipped as whole subtrees, so tags
                    // nested inside them are never mistaken for Ad elements.
                    while (VastParser.nextTag(parser) == XmlPullParser.START_TAG) {
                        if (VastParser.eventType(parser) != XmlPullParser.START_TAG
                                || !"Ad".equals(parser.getName())) {
                            if (VastParser.eventType(parser) == XmlPullParser.START_TAG) {
                                VastParser.skip(parser);
                            }
                            continue;
                        }
                        // Inside an Ad, a Wrapper element and an InLine element each get their own
                        // branch; any other child element is skipped entirely.
                        while (VastParser.nextTag(parser) == XmlPullParser.START_TAG) {
                            if (VastParser.eventType(parser) != XmlPullParser.START_TAG) {
                                continue;
                            }
                            String adType = parser.getName();
                            // These lists live on the shared VastParser, so they hold everything
                            // parsed so far in this document, not just the current Ad.
                            ArrayList progressStats = vastParser.progressStats;
                            ArrayList commonStats = vastParser.commonStats;
                            StatHolder requestStats = request.statHolder;
                            if ("Wrapper".equals(adType)) {
                                vastParser.isWrapper = true;
                                FeedbackLogger.log(null, "VastParser: VAST file contains wrapped ad information");
                                int redirectCount = request.redirectCount;
                                // Redirects are capped at depth 5: a request with redirectCount 4
                                // may still follow a wrapper, giving its child 5, but a wrapper
                                // found inside that child is refused and its whole element
                                // skipped.
                                if (redirectCount < 5) {
                                    String vastAdTagUri = null;
                                    // Reads the Wrapper's children up to its end tag. VASTAdTagURI
                                    // is the only child needed to build a follow-up request;
                                    // unknown children are skipped.
                                    while (VastParser.nextTag(parser) == XmlPullParser.START_TAG) {
                                        if (VastParser.eventType(parser) == XmlPullParser.START_TAG) {
                                            String tagName = parser.getName();
                                            if ("Impression".equals(tagName)) {
                                                vastParser.parseImpressions(parser);
                                            } else if ("Creatives".equals(tagName)) {
                                                vastParser.parseCreatives(parser);
                                            } else if ("Extensions".equals(tagName)) {
                                                vastParser.parseExtensions(parser);
                                            } else if ("VASTAdTagURI".equals(tagName)) {
                                                vastAdTagUri = VastParser.readText(parser);
                                            } else if ("AdVerifications".equals(tagName)) {
                                                vastParser.parseAdVerifications(parser);
                                            } else {
                                                VastParser.skip(parser);
                                            }
                                        }
                                    }
                                    // Without a VASTAdTagURI the wrapper's parsed stats stay in
                                    // the VastParser, and no child request is made.
                                    if (vastAdTagUri != null) {
                                        String adText = request.adText;
                                        // The child request carries the combined impression list
                                        // by reference rather than as a copy, plus the parser's
                                        // omData. The request's own adText wins over the one
                                        // parsed from the wrapper, which is used only when the
                                        // request has none.
                                        AdRequest wrapperRequest = new AdRequest(vastAdTagUri, null);
                                        vastParser.wrapperRequest = wrapperRequest;
                                        redirectCount++;
                                        wrapperRequest.redirectCount = redirectCount;
                                        wrapperRequest.inheritedStats = impressionStats;
                                        wrapperRequest.omData = vastParser.omData;
                                        if (TextUtils.isEmpty(adText)) {
                                            adText = vastParser.adText;
                                        }
                                        wrapperRequest.adText = adText;
                                        // Same object as wrapperRequest. The playback and display
                                        // flags are copied as they are, null Booleans included, so
                                        // the next VAST level sees the same settings as this
                                        // request.
                                        AdRequest wrapper = vastParser.wrapperRequest;
                                        wrapper.companionBanners = companionBanners;
                                        wrapper.allowClose = request.allowClose;
                                        wrapper.hasPause = request.hasPause;
                                        wrapper.allowSeek = request.allowSeek;
                                        wrapper.allowSkip = request.allowSkip;
                                        wrapper.allowTrackChange = request.allowTrackChange;
                                        wrapper.directLink = request.directLink;
                                        wrapper.openInBrowser = request.openInBrowser;
                                        wrapper.allowCloseDelay = request.allowCloseDelay;
                                        wrapper.allowReplay = request.allowReplay;
                                        wrapper.adChoices = request.adChoices;
                                        wrapper.advertisingLabel = request.advertisingLabel;
                                        StatHolder wrapperStats = wrapper.statHolder;
                                        // The wrapper's common and progress stats and the
                                        // request's own stats move onto the child. Here addFrom
                                        // gets -1.0F, while the inline branch passes the banner's
                                        // duration.
                                        wrapperStats.addStats(commonStats);
                                        wrapperStats.stats.addAll(progressStats);
                                        wrapperStats.addFrom(requestStats, -1.0F);
                                        // The child is only appended to request.childRequests;
                                        // this method does not load it.
                                        request.childRequests.add(vastParser.wrapperRequest);
                                    } else {
                                        FeedbackLogger.log(null, "VastParser: Got VAST wrapper, but no vastAdTagUri");
                                    }
                                } else {
                                    FeedbackLogger.log(null,
                                            "VastParser: Got VAST wrapper, but max redirects limit exceeded");
                                    VastParser.skip(parser);
                                }
                            } else if ("InLine".equals(adType)) {
                                // Parsing InLine children fills vastAds through parseCreatives,
                                // and then every collected banner is given the shared stats,
                                // adText, companions and omData.
                                vastParser.isWrapper = false;
                                FeedbackLogger.log(null, "VastParser: VAST file contains inline ad information.");
                                while (VastParser.nextTag(parser) == XmlPullParser.START_TAG) {
                                    if (VastParser.eventType(parser) != XmlPullParser.START_TAG) {
                                        continue;
                                    }
                                    String tagName = parser.getName();
                                    if ("Impression".equals(tagName)) {
                                        vastParser.parseImpressions(parser);
                                    } else if ("Creatives".equals(tagName)) {
                                        vastParser.parseCreatives(parser);
                                    } else if ("Extensions".equals(tagName)) {
                                        vastParser.parseExtensions(parser);
                                    } else if ("AdVerifications".equals(tagName)) {
                                        vastParser.parseAdVerifications(parser);
                                    } else {
                                        VastParser.skip(parser);
                                    }
                                }
                                for (int i = 0; i < vastAds.size(); i++) {
                                    VideoBanner videoBanner = (VideoBanner) vastAds.get(i);
                                    StatHolder bannerStats = videoBanner.statHolder;
                                    // The request's stats are added using the banner's duration,
                                    // unlike the wrapper branch, which passes -1.0F.
                                    bannerStats.addFrom(requestStats, videoBanner.duration);
                                    String adText = request.adText;
                                    if (TextUtils.isEmpty(adText)) {
                                        adText = vastParser.adText;
                                    }
                                    videoBanner.adText = adText;
                                    int progressCount = progressStats.size();
                                    // Progress stats go through addProgressStat with their URL and
                                    // offset for each banner, instead of being added as plain
                                    // stats.
                                    for (int j = 0; j < progressCount; j++) {
                                        ProgressStat progressStat = (ProgressStat) progressStats.get(j);
                                        vastParser.addProgressStat(progressStat.url, progressStat.offset, videoBanner);
                                    }
                                    bannerStats.addStats(commonStats);
                                    int companionCount = companionBanners.size();
                                    for (int j = 0; j < companionCount; j++) {
                                        CompanionBanner companion = (CompanionBanner) companionBanners.get(j);
                                        videoBanner.companionBanners.add(companion);
                                    }
                                    // Impression stats go only to the first banner. That is the
                                    // one later placed into BannerParams, so the impression list
                                    // is attached to the shown banner once rather than once per
                                    // banner.
                                    if (i == 0) {
                                        bannerStats.addStats(impressionStats);
                                    }
                                    videoBanner.omData = vastParser.omData;
                                }
                            } else {
                                VastParser.skip(parser);
                            }
                        }
                    }
                }
            }
            // A VAST response that produced no video banner is reported as EMPTY_VAST. resultItem
            // is returned as passed in, which may be null.
            if (vastAds.isEmpty()) {
                listener.setActivity(AdError.EMPTY_VAST);
                return resultItem;
            } else {
                if (resultItem == null) {
                    resultItem = new BannerAdItem();
                }
                // Only the first video banner is used for the result; any further banners are
                // dropped here.
                VideoBanner inlineVastBanner = (VideoBanner) vastAds.get(0);
                BannerParams bannerParams = new BannerParams();
                bannerParams.adText = inlineVastBanner.getAdText();
                bannerParams.videoBanner = inlineVastBanner;
                bannerParams.contentType = 1;

                bannerParams.meta = inlineVastBanner.meta;
                bannerParams.mediaData = inlineVastBanner.getMediaData();

                // The request's adChoices is copied unconditionally, so a null there leaves
                // bannerParams.adChoices null.
                AdChoices parentAdChoices = currItem.adChoices;
                bannerParams.adChoices = parentAdChoices;

                // Request values override the banner only when set. Null Booleans mean unset, and
                // for allowCloseDelay any negative value means unset. Example: allowCloseDelay -1
                // keeps the banner's value, 3.0 replaces it. Close, pause and replay go onto the
                // video banner, while directLink and openInBrowser go onto bannerParams.
                Boolean overrideAllowCloseProvided = currItem.allowClose;
                if (overrideAllowCloseProvided != null) {
                    inlineVastBanner.allowClose = overrideAllowCloseProvided;
                }
                Boolean overrideAllowPauseProvided = currItem.hasPause;
                if (overrideAllowPauseProvided != null) {
                    inlineVastBanner.hasPause = overrideAllowPauseProvided;
                }
                Boolean overrideAllowReplayProvided = currItem.allowReplay;
                if (overrideAllowReplayProvided != null) {
                    inlineVastBanner.allowReplay = overrideAllowReplayProvided;
                }
                Boolean overrideDirectLinkProvided = currItem.directLink;
                if (overrideDirectLinkProvided != null) {
                    bannerParams.directLink = overrideDirectLinkProvided;
                }
                Boolean overrideOpenInBrowserProvided = currItem.openInBrowser;
                if (overrideOpenInBrowserProvided != null) {
                    bannerParams.openInBrowser = overrideOpenInBrowserProvided;
                }
                float overrideCloseDelayProvided = currItem.allowCloseDelay;
                if (overrideCloseDelayProvided >= 0) {
                    inlineVastBanner.allowCloseDelay = overrideCloseDelayProvided;
                }

                // The video banner's "click" and "ctaClick" stats are copied into the BannerParams
                // stat holder, so a click handled on the params fires the same tracking URLs.
                ArrayList vastBannerCtaStats =
                        (ArrayList) inlineVastBanner.statHolder.getStats("click").items;
                StatHolder
                        vastBannerStatHolder = bannerParams.statHolder;
                vastBannerStatHolder.addStats(vastBannerCtaStats);
                vastBannerStatHolder
                        .addStats((ArrayList) inlineVastBanner.statHolder.getStats("ctaClick")
                                .items);

                resultItem.banner = bannerParams;

                // Falls back to the video banner's omData when bannerParams has none.
                if (bannerParams.omData == null) {
                    bannerParams.omData = inlineVastBanner.omData;
                }

                // Picks the first companion that has HTML source, or else an image URL, and stops
                // at it; companions with neither are passed over. Example: [neither, image, html]
                // selects the image one. When none qualifies, companionBanner stays unset.
                ArrayList<CompanionBanner> bannersCopy =
                        new ArrayList<>(inlineVastBanner.companionBanners);

                for (CompanionBanner companionBanner : bannersCopy) {
                    AdBanner companionVastBanner;
                    StatHolder
                            companionStatHolder = companionBanner.statHolder;
                    if (companionBanner.htmlSource != null) {
                        HtmlBanner htmlBanner = new HtmlBanner();
                        companionVastBanner = htmlBanner;
                        companionVastBanner.id = companionBanner.id;
                        htmlBanner.source =
                                companionBanner.htmlSource;

                        // The companion's stats are copied with 0.0f; the chosen banner gets the
                        // companion's id and meta as well.
                        companionVastBanner.statHolder.addFrom(
                                companionStatHolder, 0.0f);
                        companionVastBanner.meta = companionBanner.meta;
                    } else if (companionBanner.imageUrl != null) {
                        ImageBanner imageBanner = new ImageBanner();
                        companionVastBanner = imageBanner;
                        companionVastBanner.id = companionBanner.id;
                        String imageUrl = companionBanner.imageUrl;
                        if (imageUrl != null) {
                            // The image keeps the companion's declared width and height alongside
                            // the URL.
                            ImageData staticImageBanner =
                                    ImageData.create(
                                            companionBanner.width,
                                            companionBanner.height,
                                            imageUrl);
                            imageBanner.images.add(
                                    staticImageBanner);
                            companionVastBanner.statHolder.addFrom(
                                    companionStatHolder, 0.0f);
                            companionVastBanner.meta = companionBanner.meta;
                        }
                    } else {
                        continue;
                    }
                    bannerParams.companionBanner =
                            companionVastBanner;
                    break;
                }

                return resultItem;
            }
        }
        // Reached only when the text does not look like VAST/XML. A null from parseJson is
        // reported as INVALID_JSON, and resultItem is returned unchanged.
        JSONObject root =
                parseJson(
                        data,
                        pingPool,
                        metricsMessage,
                        viewabilityPings,
                        listener,
                        ResponseType.DEFAULT);
        if (root == null) {
            listener.setActivity(AdError.INVALID_JSON);
            return resultItem;
        }
        // From here on resultItem is non-null, so every later return yields an item even when an
        // error activity was set.
        if (resultItem == null) {
            resultItem = new BannerAdItem();
        }
        mraidScript = root.optString("mraid.js");
        String slotType = slot.key;
        JSONObject bannersContainer;
        // Both "fullscreen" and "rewarded" slots look up the "fullscreen" section first and then
        // "rewarded"; every other slot key is used as the section name directly. Example: a
        // "rewarded" slot whose response holds only "fullscreen" uses that section.
        if (!"fullscreen".equals(slotType) && !"rewarded".equals(slotType)) {
            bannersContainer = root.optJSONObject(slotType);
        } else {
            bannersContainer = root.optJSONObject("fullscreen");
            if (bannersContainer == null) {
                bannersContainer = root.optJSONObject("rewarded");
            }
        }
        // With no section, an active slot may still receive mediation sections parsed by
        // ActivityRefreshTask. NO_SECTION is reported in every case, even when sections were
        // attached.
        if (bannersContainer == null) {
            if (slot.active) {
                JSONObject mediationData = root.optJSONObject("mediation");
                if (mediationData != null) {
                    ActivityRefreshTask mediationParser =
                            new ActivityRefreshTask(
                                    this, currItem, slot, context);
                    AdSectionList parsedSections =
                            mediationParser.parse(mediationData, listener);
                    if (parsedSections != null) {
                        resultItem.sections = parsedSections;
                    }
                }
            }
            listener.setActivity(AdError.NO_SECTION);
            return resultItem;
        }
        // Only the first banner entry is read. A missing or empty array is NO_BANNER, while a
        // non-object first entry returns without any activity set.
        JSONArray banners = bannersContainer.optJSONArray("banners");
        if (banners == null || banners.length() <= 0) {
            listener.setActivity(AdError.NO_BANNER);
            return resultItem;
        }
        JSONObject bannerObject = banners.optJSONObject(0);
        if (bannerObject == null) {
            return resultItem;
        }

        String type = bannerObject.optString("type", "");
        // "additionalData" does not describe a banner; it describes another request to make. Any
        // other type, including a missing one, is parsed as a banner.
        if ("additionalData".equals(type)) {
            StatsParser additionalDataParser =
                    new StatsParser(currItem, slot, context);
            AdRequest additionalItem = null;
            int redirectCount = currItem.redirectCount;
            // Same depth cap of 5 as VAST wrappers: at redirectCount 5 or more, no child request
            // is created.
            if (redirectCount >= 5) {
                listener.setActivity(AdError.REDIRECT_LIMIT);
                FeedbackLogger.log(null, "AdditionalDataParser: Got additional data, but max redirects limit exceeded");
            } else {
                // The id falls back to the current request's id, and that id also appears in the
                // NO_URL error text.
                int additionalId =
                        bannerObject.optInt("id", currItem.id);
                String url = bannerObject.optString("url");
                if (!TextUtils.isEmpty(url)) {
                    additionalItem = new AdRequest(url, null);
                    additionalItem.redirectCount = redirectCount + 1;
                    additionalItem.id = additionalId;
                    // Defaults come from the freshly constructed AdRequest, so keys missing from
                    // JSON keep that request's initial values.
                    additionalItem.doAfter =
                            bannerObject.optBoolean(
                                    "doAfter", additionalItem.doAfter);
                    additionalItem.doOnEmptyResponseFromId =
                            bannerObject.optInt("doOnEmptyResponseFromId", additionalItem.doOnEmptyResponseFromId);
                    additionalItem.isMidrollPoint =
                            bannerObject.optBoolean("isMidrollPoint", additionalItem.isMidrollPoint);
                    // For each setting below, a value set on the current request beats the JSON. A
                    // negative number or a null Boolean counts as unset. The has() check keeps a
                    // missing key null instead of taking optBoolean's false default. Example:
                    // parent allowClose null and no key gives null; JSON true gives true; parent
                    // false gives false whatever the JSON says.
                    float parentAllowCloseDelay =
                            currItem.allowCloseDelay;
                    additionalItem.allowCloseDelay =
                            parentAllowCloseDelay >= 0.0f
                                    ? parentAllowCloseDelay
                                    : (float)
                                    bannerObject.optDouble(
                                            "allowCloseDelay",
                                            additionalItem.allowCloseDelay);
                    Boolean parentAllowClose =
                            currItem.allowClose;
                    additionalItem.allowClose =
                            parentAllowClose != null
                                    ? parentAllowClose
                                    : (bannerObject.has("allowClose")
                                    ? bannerObject.optBoolean(
                                    "allowClose")
                                    : null);
                    Boolean parentHasPause =
                            currItem.hasPause;
                    additionalItem.hasPause =
                            parentHasPause != null
                                    ? parentHasPause
                                    : (bannerObject.has("hasPause")
                                    ? bannerObject.optBoolean(
                                    "hasPause")
                                    : null);
                    Boolean parentAllowSeek =
                            currItem.allowSeek;
                    additionalItem.allowSeek =
                            parentAllowSeek != null
                                    ? parentAllowSeek
                                    : (bannerObject.has("allowSeek")
                                    ? bannerObject.optBoolean(
                                    "allowSeek")
                                    : null);
                    Boolean parentAllowSkip =
                            currItem.allowSkip;
                    additionalItem.allowSkip =
                            parentAllowSkip != null
                                    ? parentAllowSkip
                                    : (bannerObject.has("allowSkip")
                                    ? bannerObject.optBoolean(
                                    "allowSkip")
                                    : null);
                    Boolean parentAllowTrackChange =
                            currItem.allowTrackChange;
                    additionalItem.allowTrackChange =
                            parentAllowTrackChange != null
                                    ? parentAllowTrackChange
                                    : (bannerObject.has("allowTrackChange")
                                    ? bannerObject.optBoolean(
                                    "allowTrackChange")
                                    : null);
                    Boolean parentOpenInBrowser =
                            currItem.openInBrowser;
                    additionalItem.openInBrowser =
                            parentOpenInBrowser != null
                                    ? parentOpenInBrowser
                                    : (bannerObject.has("openInBrowser")
                                    ? bannerObject.optBoolean(
                                    "openInBrowser")
                                    : null);
                    Boolean parentDirectLink =
                            currItem.directLink;
                    additionalItem.directLink =
                            parentDirectLink != null
                                    ? parentDirectLink
                                    : (bannerObject.has("directLink")
                                    ? bannerObject.optBoolean(
                                    "directLink")
                                    : null);
                    Boolean parentAllowReplay =
                            currItem.allowReplay;
                    additionalItem.allowReplay =
                            parentAllowReplay != null
                                    ? parentAllowReplay
                                    : (bannerObject.has("allowReplay")
                                    ? bannerObject.optBoolean(
                                    "allowReplay")
                                    : null);
                    Boolean parentAllowBackButton =
                            currItem.allowBackButton;
                    additionalItem.allowBackButton =
                            parentAllowBackButton != null
                                    ? parentAllowBackButton
                                    : (bannerObject.has("allowBackButton")
                                    ? bannerObject.optBoolean(
                                    "allowBackButton")
                                    : null);
                    Boolean parentAutomute =
                            currItem.automute;
                    additionalItem.automute =
                            parentAutomute != null
                                    ? parentAutomute
                                    : (bannerObject.has("automute")
                                    ? bannerObject.optBoolean(
                                    "automute")
                                    : null);
                    Boolean parentAutoplay =
                            currItem.autoplay;
                    additionalItem.autoplay =
                            parentAutoplay != null
                                    ? parentAutoplay
                                    : (bannerObject.has("autoplay")
                                    ? bannerObject.optBoolean(
                                    "autoplay")
                                    : null);
                    // For style and clickArea, a parent value of 0 or more wins; otherwise the
                    // JSON value is used, defaulting to the new request's value.
                    int parentStyle = currItem.style;
                    additionalItem.style =
                            parentStyle >= 0
                                    ? parentStyle
                                    : bannerObject.optInt("style", additionalItem.style);
                    int parentClickArea = currItem.clickArea;
                    additionalItem.clickArea =
                            parentClickArea >= 0
                                    ? parentClickArea
                                    : bannerObject.optInt("clickArea", additionalItem.clickArea);
                    Boolean parentLogErrors =
                            currItem.logErrors;
                    additionalItem.logErrors =
                            parentLogErrors != null
                                    ? parentLogErrors
                                    : (bannerObject.has("logErrors")
                                    ? bannerObject.optBoolean(
                                    "logErrors")
                                    : null);
                    float parentPoint =
                            currItem.point;
                    // The parent point is kept when it is 0 or more. Otherwise a JSON value is
                    // read, and a negative one is reported as a "Bad value" ErrorEvent and stored
                    // as -1.0f. Example: "point": -5 sends the error and leaves -1.0.
                    additionalItem.point = parentPoint;
                    if (parentPoint < 0.0f
                            && bannerObject.has("point")) {
                        additionalItem.point =
                                (float) bannerObject.optDouble("point");
                        if (additionalItem.point < 0.0f) {
                            String resolvedUrl = currItem.resolvedUrl;
                            ErrorEvent error = ErrorEvent.create("Bad value");
                            error.message = "Wrong value -1.0 for point in additionalData object";
                            error.slotType = slot.slotType;
                            // Errors name the resolved URL when there is one, otherwise the
                            // request's original URL.
                            error.url = resolvedUrl == null ? currItem.url : resolvedUrl;
                            error.send(context);
                            additionalItem.point = -1.0f;
                        }
                    }
                    float parentPointP =
                            currItem.pointP;
                    additionalItem.pointP = parentPointP;
                    if (parentPointP < 0.0f
                            && bannerObject.has("pointP")) {
                        additionalItem.pointP =
                                (float) bannerObject.optDouble("pointP");
                        // pointP must lie in 0..100. Example: 150 sends "Wrong value 150.0 for
                        // pointP in additionalData object" and stores -1.0f, while 0 and 100 are
                        // accepted.
                        if (additionalItem.pointP < 0.0f
                                || additionalItem.pointP > 100.0f) {
                            String errorMessage =
                                    "Wrong value "
                                            + additionalItem.pointP
                                            + " for pointP in additionalData object";
                            String resolvedUrl = currItem.resolvedUrl;
                            ErrorEvent error = ErrorEvent.create("Bad value");
                            error.message = errorMessage;
                            error.slotType = slot.slotType;
                            error.url = resolvedUrl == null ? currItem.url : resolvedUrl;
                            error.send(context);
                            additionalItem.pointP = -1.0f;
                        }
                    }

                    ArrayList parentStats;
                    // A copy of the parent's inherited stats is either set as the child's list or
                    // appended to the list the child already has, so the parent's list is not
                    // shared.
                    if (currItem.inheritedStats != null) {
                        parentStats = new ArrayList<>(currItem.inheritedStats);
                    } else {
                        parentStats = null;
                    }
                    if (additionalItem.inheritedStats == null) {
                        additionalItem.inheritedStats = parentStats;
                    } else if (parentStats != null) {
                        additionalItem.inheritedStats.addAll(parentStats);
                    }

                    OmData
                            parentOmData = currItem.omData;
                    JSONObject omData =
                            bannerObject.optJSONObject("omdata");
                    // A JSON "omdata" object is parsed with the parent omData as its base; without
                    // one, the child inherits the parent omData as it is.
                    additionalItem.omData =
                            omData != null
                                    ? new OmDataParser(slot, currItem.url, true, context)
                                    .parse(parentOmData, omData)
                                    : parentOmData;
                    JSONArray servicesData =
                            bannerObject.optJSONArray("serviceStatistics");
                    if (servicesData != null) {
                        // Each serviceStatistics entry is parsed on its own; non-object entries
                        // and entries that parseStat turns down are skipped.
                        for (int i = 0; i < servicesData.length(); i++) {
                            JSONObject serviceItem =
                                    servicesData.optJSONObject(i);
                            if (serviceItem != null) {
                                Stat
                                        stat =
                                        additionalDataParser.parseStat(
                                                serviceItem,
                                                -1.0f,
                                                TrackingMode.DEFAULT);
                                if (stat != null) {
                                    additionalItem.serviceStats.add(stat);
                                }
                            }
                        }
                    }
                    String bannerId =
                            String.valueOf(additionalItem.id);
                    // The remaining stats in the banner object go into the child's stat holder,
                    // tagged with the child id as a string.
                    additionalDataParser.parseStats(
                            additionalItem.statHolder,
                            bannerObject,
                            bannerId,
                            -1.0f,
                            TrackingMode.DEFAULT);

                    AdChoices
                            adChoices = currItem.adChoices;
                    // The parent adChoices wins. Otherwise a JSON "adChoices" object is parsed,
                    // with error logging on unless the child's logErrors is explicitly false.
                    if (adChoices == null) {
                        JSONObject adChoicesData =
                                bannerObject.optJSONObject("adChoices");
                        if (adChoicesData != null) {
                            adChoices =
                                    CalendarModel.parse(adChoicesData,
                                            null,
                                            additionalItem.resolvedUrl,
                                            slot.slotType,
                                            additionalItem.logErrors != null
                                                    ? additionalItem.logErrors.booleanValue()
                                                    : true,
                                            TrackingMode.DEFAULT,
                                            context);
                        }
                    }
                    additionalItem.adChoices = adChoices;
                    String advertisingLabel = currItem.advertisingLabel;
                    // Same precedence for advertisingLabel: the JSON value is used only when the
                    // parent has none and the key exists.
                    if (advertisingLabel == null
                            && bannerObject.has("advertisingLabel")) {
                        advertisingLabel = bannerObject.optString("advertisingLabel");
                    }
                    additionalItem.advertisingLabel = advertisingLabel;
                } else {
                    // An additionalData entry without a URL is reported both to the listener
                    // (NO_URL) and as a "Required field" ErrorEvent.
                    listener.setActivity(AdError.NO_URL);
                    String errorMessage = "No url in additionalData Id = " + additionalId;
                    String resolvedUrl = currItem.resolvedUrl;
                    ErrorEvent error = ErrorEvent.create("Required field");
                    error.message = errorMessage;
                    error.slotType = slot.slotType;
                    error.url = resolvedUrl == null ? currItem.url : resolvedUrl;
                    error.send(context);
                }
            }
            // A child request is appended only when one was built; at the depth limit or with no
            // URL nothing is queued.
            if (additionalItem != null) {
                currItem.childRequests.add(additionalItem);
            }
        } else {
            BannerParser
                    bannerParser =
                    new BannerParser(currItem, slot, context);
            // BannerParser gets the mraidScript just read from this response. A null result leaves
            // resultItem.banner unchanged, and no error activity is set here.
            AdBanner parsedBanner = bannerParser.parse(bannerObject, mraidScript,
                    listener);
            if (parsedBanner != null) {
                resultItem.banner = parsedBanner;
            }
        }

        return resultItem;
    }

    /**
     * Parses a single JSON banner object outside a full response, reusing mraidScript from the
     * latest JSON parseResponse. Unlike parseResponse, a failed parse is reported as NO_BANNER and
     * returns null instead of an item.
     */
    @Override
    public final AdItem parseBanner(JSONObject data, AdRequest currItem,
            SlotSettings slot, SelectionListener listener, Context context) {
        BannerParser parser =
                new BannerParser(currItem, slot, context);
        AdBanner bannerData = parser.parse(data, mraidScript, listener);
        if (bannerData == null) {
            listener.setActivity(AdError.NO_BANNER);
            return null;
        }

        BannerAdItem resultItem = new BannerAdItem();
        resultItem.banner = bannerData;
        return resultItem;
    }
}
