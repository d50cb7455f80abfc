/*
 * Checks a remote XML version file and starts an in-app update when the server build number is
 * higher than the installed one. UpdateApp checks the network type and then calls
 * GetServerVersion. GetServerVersion downloads and parses the file on a callback, then posts the
 * result to handler: what 1 carries an UpdateBean, and what 0 means the request or parse failed.
 * handler runs UpdateDate on the thread that built this object. UpdateDate compares the server
 * version with VerCode, which the constructor reads from the installed package.
 */
package com.valririx.eantongapp.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valririx.eantongapp.utils.CommonUtils;

import java.io.IOException;
import java.io.StringReader;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class UpdateAppUtils {
    private Context context;
    /**
     * VerName and VerCode start as the installed package's versionName and versionCode, and
     * UpdateDate replaces them once it accepts a newer server version.
     */
    private String VerName;
    private int VerCode;
    /**
     * Only the value 1 makes UpdateDate show a toast when no update is found; any other value
     * keeps that case silent.
     */
    private int tag;
    public UpdateAppUtils(Context context,int tag){
        this.context = context;
        this.tag = tag;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            VerName = pi.versionName;
            VerCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, VerCode stays 0, so any server version above 0 counts
            // as newer.
            e.printStackTrace();
        }

    }
    public void UpdateApp(){
        int state = CommonUtils.getNetworkType(context);
        // Only network types 1, 2 and 3 from CommonUtils.getNetworkType start the server check;
        // any other value only shows the "network unavailable" toast.
        if (state == 1 || state == 2 || state ==3) {
            GetServerVersion();
        }else {
            Toast.makeText(context,"当前网络不可用，请检查网络",Toast.LENGTH_SHORT).show();
        }
    }

    public void GetServerVersion(){
        HttpUtils utils = new HttpUtils();
        // The socket timeout is 20000 ms, and a cache expiry of 0 makes each check fetch the file
        // again rather than reuse a cached copy.
        utils.configSoTimeout(20000);
        utils.configCurrentHttpCacheExpiry(0);
        utils.send(HttpRequest.HttpMethod.GET, "https://updates.example/updateapk/Version.xml", new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
               // A failed request posts what 0, which handler turns into the network-error toast.
               handler.sendEmptyMessage(0);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String xmlInfo = responseInfo.result;
                StringReader xmlReader = new StringReader(xmlInfo);
                InputSource xmlSource = new InputSource(xmlReader);
                SAXBuilder builder = new SAXBuilder();
                // never load external entities referenced by the downloaded XML
                builder.setEntityResolver(new EntityResolver() {
                    @Override
                    public InputSource resolveEntity(String publicId, String systemId) {
                        // Each external entity resolves to empty content, so the parse goes on
                        // without fetching anything.
                        return new InputSource(new StringReader(""));
                    }
                });
                try {
                    Document document = builder.build(xmlSource);
                    // The root element must have name, version, url and ismust children, read as
                    // plain text values into the bean.
                    Element elt = document.getRootElement();
                    Element nameElement = elt.getChild("name");
                    Element versionElement = elt.getChild("version");
                    Element urlElement = elt.getChild("url");
                    Element ismustElement = elt.getChild("ismust");
                    UpdateBean bean = new UpdateBean();
                    bean.setName(nameElement.getValue());
                    bean.setVersion(versionElement.getValue());
                    bean.setUrl(urlElement.getValue());
                    bean.setIsmust(ismustElement.getValue());
                    Message msg = new Message();
                    msg.obj = bean;
                    msg.what = 1;
                    handler.sendMessage(msg);

                } catch (JDOMException e) {
                    e.printStackTrace();
                    // A parse or read error is reported the same way as a failed request, by
                    // posting what 0.
                    handler.sendEmptyMessage(0);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    public void UpdateDate(UpdateBean bean){
        // version must be a plain integer string, because it is compared with versionCode. For
        // example, server "12" against installed 11 starts an update, while "11" does not.
        int updateID = Integer.parseInt(bean.getVersion());
        if(updateID>VerCode){
            // Storing the accepted version means a second call with the same bean finds 12 is not
            // greater than 12 and takes the "already latest" branch.
            VerCode = updateID;
            VerName = bean.getName();
            int state = CommonUtils.getNetworkType(context);
            UpdateManger updateManger = new UpdateManger(context,bean.getUrl());
            // Network type 1 passes mode 1 to checkUpdateInfo, and types 2 and 3 pass mode 2,
            // together with the bean's ismust value.
            if(state == 1){
                updateManger.checkUpdateInfo(1,bean.getIsmust());
            }else{
                updateManger.checkUpdateInfo(2,bean.getIsmust());
            }
        }else {
            if (tag ==1) {
                Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
        }

    }


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    UpdateDate((UpdateBean) msg.obj);
                    break;
                default:
                    Toast.makeText(context,"网络异常，请检查网络",Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    };

}
