/*
 * Draws a logo outline parsed from an SVG asset as filled paths, textured with a bitmap that an
 * animator scales back and forth. At construction the bitmap shader is built, and every path's d
 * data plus the SVG width and height are read. The first layout with nonzero size scales all paths
 * once to fit the view, and isInitEnd keeps onDraw from drawing until then. start drives maskScale
 * through its setter, and each frame applies that value to the shader's local matrix before
 * filling each path.
 */
package com.nortetia.controller.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import androidx.core.graphics.PathParser;
import android.util.AttributeSet;
import android.view.View;

import com.nortetia.controller.R;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.news.BaseModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

@Deprecated
public class LogoView extends View {

    private static final String TAG = LogoView.class.getSimpleName();

    private Paint mPaint;
    private Matrix mShaderMatrix;
    private BitmapShader mShader;

    /**
     * Scale of the texture inside the paths; it stays 0 until setMaskScale or the animator sets
     * it.
     */
    private float maskScale;

    /**
     * Set once the paths are scaled to the view; it stops later layouts from scaling again and
     * gates onDraw.
     */
    private boolean isInitEnd;

    /**
     * Holder for one parsed path; its path field is replaced by a scaled copy in onLayout.
     */
    class PathData extends BaseModel {
        public Path path;

        public PathData(Path path) {
            this.path = path;
        }
    }
    private ArrayList<PathData> mPathData;

    private int mSvgWidth, mSvgHeight;
    private Matrix mSvgMatrix;

    public LogoView(Context context) {
        this(context,null);
    }

    public LogoView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }
    @SuppressLint("RestrictedApi")
    private void init() {
        // If opening the asset throws, mPathData stays null, which onDraw checks before drawing.
        try {
            isInitEnd = false;
            iniPaint();
            mPathData = getPathData();
            mSvgMatrix = new Matrix();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void iniPaint() {
        mPaint = new Paint();
        mShaderMatrix = new Matrix();

        createShader();

    }


    /** Parses the SVG asset: reads its size and collects all of its paths. **/
    @SuppressLint("RestrictedApi")
    private ArrayList<PathData> getPathData() throws IOException{
        InputStream inputStream = getContext().getAssets().open("home_nebula_log.svg");
        ArrayList<PathData> pathDatas = new ArrayList<>();
        //Resolve SVG picture , get out all the paths
        //resolve DOM
        DocumentBuilder documentBuilder = null;
        Document document = null;
        try {
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            documentBuilder = builderFactory.newDocumentBuilder();
            document = documentBuilder.parse(inputStream);
            //resolve xml
            XPath xPath = XPathFactory.newInstance().newXPath();
            // Selects every attribute of every element, so width, height and d are found wherever
            // they appear; a later width or height overwrites an earlier one.
            String expression = "//@*";

            NodeList nodeList = (NodeList) xPath.compile(expression).evaluate(document, XPathConstants.NODESET);
            for (int i = 0; i < nodeList.getLength(); i++) {
                if (nodeList.item(i).getNodeName().equals("height")) {
                    // The attribute must be a plain integer string for Integer.valueOf to parse
                    // it.
                    mSvgHeight = Integer.valueOf(nodeList.item(i).getNodeValue());
                    MLog.d(TAG,"height=="+mSvgHeight);
                }
                if (nodeList.item(i).getNodeName().equals("width")) {
                    mSvgWidth = Integer.valueOf(nodeList.item(i).getNodeValue());
                    MLog.d(TAG,"width=="+mSvgWidth);
                }
                if(nodeList.item(i).getNodeName().equals("d")){
                    // For an attribute node getTextContent returns its value, here the path data
                    // string.
                    Path path = PathParser.createPathFromPathData(nodeList.item(i).getTextContent());
                    pathDatas.add(new PathData(path));
                }

            }
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XPathExpressionException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whatever the outcome; on a parse error the paths collected so
            // far are returned.
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return pathDatas;
    }

    private void createShader() {
        // Renders the drawable at its intrinsic size into a bitmap to use as shader texture,
        // repeated horizontally with its edge pixels extended vertically.
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_splash_log_bg);
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0,0,w,h);
        drawable.draw(canvas);
        mShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        mPaint.setShader(mShader);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        MLog.d(TAG,"onLayout,left=="+left+",top=="+top+",right=="+right+"bottom=="+bottom);
        int w = right - left;
        int h = bottom - top;

        if(w != 0 && h != 0 && !isInitEnd){
            float sh = (float) h / ((float) mSvgHeight);
            float sw = (float) w / ((float) mSvgWidth);
            float bScale = 0;
            // The larger ratio wins so the logo covers the view on both axes: a 200x100 view with
            // a 100x100 SVG gives sh 1 and sw 2, so both axes scale by 2 and the logo becomes
            // 200x200, overflowing vertically.
            if (sh > sw) {
                bScale = (float) h / ((float) mSvgHeight);
            } else {
                bScale = (float) w / ((float) mSvgWidth);
            }
            // A zero scale leaves isInitEnd false so a later layout can try again.
            if(bScale != 0) {
                isInitEnd = true;
                //get Resize matrix
                mSvgMatrix.postScale(bScale, bScale);

                // Each path is replaced by a copy transformed by the scale matrix, so scaling
                // happens once and the originals are dropped.
                for (int i = 0; i < mPathData.size(); i++) {
                    Path p = new Path();
                    p.addPath(mPathData.get(i).path, mSvgMatrix);
                    mPathData.get(i).path = p;
                }
            }
        }

    }

    public float getMaskScale() {
        return maskScale;
    }

    public void setMaskScale(float maskScale) {
        this.maskScale = maskScale;
        invalidate();
    }

    public void start(){
        // ObjectAnimator reaches setMaskScale through the property name; the value runs from 1 to
        // 0.5 over 4000 ms and, with REVERSE, back again forever.
        mScaleAnimator = ObjectAnimator.ofFloat(this,"maskScale",1,0.5f);
        mScaleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mScaleAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        mScaleAnimator.setDuration(4000);
        mScaleAnimator.setStartDelay(0);
        mScaleAnimator.start();
    }

    private ObjectAnimator mScaleAnimator;

    public void stop(){
        // Does nothing when start was not called; maskScale keeps its last value.
        if(mScaleAnimator != null){
            mScaleAnimator.cancel();
            mScaleAnimator = null;
        }
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if(mPathData != null && isInitEnd) {
            // setScale resets the matrix each frame rather than adding to it, so only the texture
            // inside the unchanged paths is resized.
            mShaderMatrix.setScale(maskScale,maskScale);
            mShader.setLocalMatrix(mShaderMatrix);
            for (int i = 0; i < mPathData.size(); i++) {
                canvas.drawPath(mPathData.get(i).path,mPaint);
            }
        }
        canvas.restore();
    }



}
