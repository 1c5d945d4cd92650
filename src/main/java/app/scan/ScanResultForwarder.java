/*
 * Passes face-detector results on to a ScanCallback and its result fragment. A result with any
 * number of faces other than one is reported through the callback as an IllegalStateException. For
 * a single face, a debug path gated by two flags draws each face on the overlay and logs its box,
 * its values and ten landmarks. If the fragment is attached and not being removed, it then logs
 * the time since analysisStartTime and starts its analysis from the face box, grown vertically.
 * Last, it passes eight contours to its tutorial animator.
 */
package app.scan;

import app.log.Logger2;

import app.core.FlagCache;

import app.log2.FeatureChecker;

import guide.BaseScanResultFragment;

import app.plan.ui.ScanCallback;

import app.strings.NetUtils;

import app.tutorial.LottieTutorialAnimator;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;

import face.yoga.exercise.massage.skincare.scan.base.BaseScanAnalyzer;
import face.yoga.exercise.massage.skincare.scan.base.FaceGraphic;
import face.yoga.exercise.massage.skincare.scan.base.GraphicOverlay;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ScanResultForwarder extends BaseScanAnalyzer {
    /**
     * Context used for the two debug flag checks in processFaces.
     */
    public Context context;

    public ScanResultForwarder(Context context) {
        super(context);
    }

    @Override
    public final void onError(Exception error) {
        // The base class handles the error first, and it then goes on to the result callback when
        // one is set.
        super.onError(error);
        ScanCallback scanCallback = this.resultCallback;
        if (scanCallback != null) {
            scanCallback.onError(error);
        }
    }

    /**
     * Receives errors and gives access to the result fragment. While it is null, results lead to
     * nothing beyond the debug path.
     */
    public ScanCallback resultCallback;

    @Override
    public final void processFaces(final Object result, GraphicOverlay graphicOverlay) {
        List<d9.a_2> faceList = (List<d9.a_2>) result;
        // Zero or several faces are reported as an error, and no face data reaches the fragment.
        if (faceList.size() != 1) {
            ScanCallback scanCallback = this.resultCallback;
            if (scanCallback != null) {

                String decoded_str = NetUtils.decodeString("", "");
                scanCallback.onError(new IllegalStateException(decoded_str));
            }
        } else {
            Context context = this.context;
            // Debug drawing and logging of the detected faces
            if (FlagCache.isEnabled(context) && FeatureChecker.isAllowed(context, NetUtils.decodeString("", ""))) {
                for (d9.a_2 face : faceList) {
                    // One FaceGraphic is made per face and added under the overlay's lock, so the
                    // graphics list does not change while another holder of that lock is using it.
                    FaceGraphic add = new FaceGraphic(graphicOverlay, face);
                    synchronized (graphicOverlay.lock) {
                        graphicOverlay.graphics.add(add);
                    }
                    if (face != null) {
                        String decoded_str1, decoded_str2;
                        decoded_str1 = NetUtils.decodeString("", "");
                        decoded_str2 = NetUtils.decodeString("", "");
                        Log.v(decoded_str1, decoded_str2 + face.a.flattenToString());
                        String decoded_str3, decoded_str4;
                        decoded_str3 = NetUtils.decodeString("", "");
                        decoded_str4 = NetUtils.decodeString("", "");
                        Log.v(decoded_str3, decoded_str4 + face.f);
                        String decoded_str5, decoded_str6;
                        decoded_str5 = NetUtils.decodeString("", "");
                        decoded_str6 = NetUtils.decodeString("", "");
                        Log.v(decoded_str5, decoded_str6 + face.g);
                        String decoded_str7, decoded_str8;
                        decoded_str7 = NetUtils.decodeString("", "");
                        decoded_str8 = NetUtils.decodeString("", "");
                        Log.v(decoded_str7, decoded_str8 + face.h);
                        // Landmark types are paired by index with landmarksNames, and the loop
                        // below relies on both arrays having ten entries.
                        int[] landmarks = {1, 3, 4, 0, 5, 11, 6, 7, 9, 10};

                        String[] landmarksNames = {
                                NetUtils.decodeString("", ""),
                                NetUtils.decodeString("", ""),
                                NetUtils.decodeString("", ""),
                                NetUtils.decodeString("", ""),
                                NetUtils.decodeString("", ""),
                                NetUtils.decodeString("", ""),
                                NetUtils.decodeString("", ""),
                                NetUtils.decodeString("", ""),
                                NetUtils.decodeString("", ""),
                                NetUtils.decodeString("", "")
                        };

                        for (int i = 0; i < 10; i++) {
                            int landmarkType = landmarks[i];
                            // A missing landmark logs only its name, while a found one also logs
                            // its position.
                            d9.e_2 landmark = face.i.get(landmarkType);
                            if (landmark == null) {
                                String decoded_str9, decoded_str10, decoded_str11;
                                decoded_str9 = NetUtils.decodeString("", "");
                                decoded_str10 = NetUtils.decodeString("", "");
                                decoded_str11 = NetUtils.decodeString("", "");
                                Log.v(decoded_str9, decoded_str10 + landmarksNames[i] + decoded_str11);
                            } else {
                                // A fixed Locale.US keeps the number format independent of the
                                // device's locale.
                                Locale locale = Locale.US;
                                String str4 = NetUtils.decodeString("", "");
                                PointF position = landmark.b;
                                String format = String.format(locale, str4, position.x, position.y);
                                String decoded_str12, decoded_str13, decoded_str14;

                                decoded_str12 = NetUtils.decodeString("", "");
                                decoded_str13 = NetUtils.decodeString("", "");
                                decoded_str14 = NetUtils.decodeString("", "");
                                Log.v(decoded_str12, decoded_str13 + landmarksNames[i] + decoded_str14 + format);
                            }
                        }

                        String decoded_str15, decoded_str16;

                        decoded_str15 = NetUtils.decodeString("", "");
                        decoded_str16 = NetUtils.decodeString("", "");
                        Log.v(decoded_str15, decoded_str16 + face.b());

                        String decoded_str17, decoded_str18;
                        decoded_str17 = NetUtils.decodeString("", "");
                        decoded_str18 = NetUtils.decodeString("", "");

                        Log.v(decoded_str17, decoded_str18 + face.c());
                        String decoded_str19, decoded_str20;
                        decoded_str19 = NetUtils.decodeString("", "");
                        decoded_str20 = NetUtils.decodeString("", "");
                        Log.v(decoded_str19, decoded_str20 + face.d());
                        String decoded_str21, decoded_str22;
                        decoded_str21 = NetUtils.decodeString("", "");
                        decoded_str22 = NetUtils.decodeString("", "");
                        Log.v(decoded_str21, decoded_str22 + face.e());
                    }
                }
            }
            // The only face, since this branch needs exactly one.
            d9.a_2 first = faceList.get(0);
            ScanCallback scanCallback = this.resultCallback;
            if (scanCallback != null) {
                BaseScanResultFragment fragment = scanCallback.fragment;
                // Skips fragments that are detached, being removed or not added, so no work is
                // done on a fragment that is leaving.
                if (!(fragment.isDetached() || fragment.isRemoving() || !fragment.isAdded())) {
                    long currentTimeMillis = System.currentTimeMillis();
                    long j = fragment.analysisStartTime;

                    NetUtils.decodeString("", "");

                    // Elapsed ms since the fragment's analysisStartTime.
                    Logger2.log(" image processor duration = " + (currentTimeMillis - j));

                    if (first != null) {
                        Rect boundingBox = first.a;
                        // An empty box does not start analysis, but the animator below is still
                        // updated.
                        if (!boundingBox.isEmpty()) {
                            Rect safeBoxRect = new Rect(boundingBox);
                            // The negative inset grows the box by a tenth of its height above and
                            // below, using integer division: a box 205 high grows by 20 on each
                            // side, to 245.
                            safeBoxRect.inset(0, -(safeBoxRect.height() / 10));
                            // startAnalysis is called only while the fragment's analyzing flag is
                            // false.
                            if (!fragment.analyzing) {
                                fragment.startAnalysis(safeBoxRect);
                            }
                        }

                        LottieTutorialAnimator animator = fragment.animations;
                        if (animator != null) {
                            // Each frame with a face un-stops the animator, gives it fresh
                            // contours and calls startTutorial.
                            animator.setStopped(false);

                            // Points are passed in the detector's own coordinates, with no overlay
                            // mapping as in FaceScanAnalyzer.getContourPoints. Each list is null
                            // when its contour is missing, and the contour types and their order
                            // match FaceScanAnalyzer.buildResult.
                            d9.b_2 contourA = first.a(1);
                            ArrayList<PointF> pointsA = contourA != null ? contourA.b : null;
                            d9.b_2 contourB = first.a(14);
                            ArrayList<PointF> pointsB = contourB != null ? contourB.b : null;
                            d9.b_2 contourC = first.a(15);
                            ArrayList<PointF> pointsC = contourC != null ? contourC.b : null;
                            d9.b_2 contourD = first.a(12);
                            ArrayList<PointF> pointsD = contourD != null ? contourD.b : null;
                            d9.b_2 contourE = first.a(8);
                            ArrayList<PointF> pointsE = contourE != null ? contourE.b : null;
                            d9.b_2 contourF = first.a(11);
                            ArrayList<PointF> pointsF = contourF != null ? contourF.b : null;
                            d9.b_2 contourG = first.a(6);
                            ArrayList<PointF> pointsG = contourG != null ? contourG.b : null;
                            d9.b_2 contourH = first.a(7);

                            animator.setPoints(pointsA, pointsB, pointsC, pointsD,
                                    pointsE, pointsF, pointsG, contourH != null ? contourH.b : null);
                            animator.startTutorial();
                        }
                    }
                }
            }
        }
    }
}
