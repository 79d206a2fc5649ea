/*
 * Parses an XML start response with SAX into a StartRespInfo, reading the integer text of activate
 * and respCode elements. Text is gathered from each opening tag to the next closing tag. Empty or
 * non-numeric values are skipped, so the matching field keeps the value StartRespInfo starts with.
 * Every closing tag, whether matched or not, is also passed to the base handler's endElement.
 */
package com.alneria.log.handler;

import android.text.TextUtils;

import com.alneria.http.BaseXmlHandler;
import com.alneria.log.model.StartRespInfo;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 上传信息
 *
 */
public class StartRespInfoHandler extends BaseXmlHandler<StartRespInfo> {

    private StringBuilder data;

    public StartRespInfoHandler(String url, ArrayList<BasicNameValuePair> postParams, int type) {
        super(url, postParams, type);
        result = new StartRespInfo();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        localName = localName.length() <= 0 ? name : localName;
        // Resetting on every opening tag means text before a nested child is dropped when the
        // parent closes.
        data = new StringBuilder();
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (data != null) {
            data.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        String tagName = localName.length() <= 0 ? name : localName;
        if ("activate".equals(tagName)) {
            String activate = data.toString();
            if (!TextUtils.isEmpty(activate)) {
                try {
                    // A number format error is caught and printed, leaving activate unchanged.
                    result.activate = Integer.parseInt(activate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("respCode".equals(tagName)) {
            String respCode = data.toString();
            if (!TextUtils.isEmpty(respCode)) {
                try {
                    result.respCode = Integer.parseInt(respCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.endElement(uri, localName, name);
    }
}
