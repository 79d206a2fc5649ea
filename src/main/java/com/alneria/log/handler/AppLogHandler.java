/*
 * Parses an XML response with SAX and keeps the integer text of an activate element as the result.
 * The result stays 0 when that element is missing or its text is not a number.
 */
package com.alneria.log.handler;

import com.alneria.http.BaseXmlHandler;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 上传信息
 *
 */
public class AppLogHandler extends BaseXmlHandler<Integer> {

	private StringBuilder data;

	public AppLogHandler(String url,ArrayList<BasicNameValuePair> postParams,int type) {
		super(url,postParams,type);
		result = 0;
	}
	@Override
	public void startElement(String uri, String localName, String name,Attributes attributes) throws SAXException {
		localName = localName.length() <= 0 ? name : localName;
		// Each opening tag starts a fresh buffer, so a closing tag sees only the text gathered
		// since the latest opening tag.
		data = new StringBuilder();
	}

	@Override
	public void characters(char[] ch, int start, int length)throws SAXException {
		if (data != null) {
			data.append(ch, start, length);
		}
	}
	@Override
	public void endElement(String uri, String localName, String name)throws SAXException {
		String tagName = localName.length() <= 0 ? name : localName;
		if ("activate".equals(tagName)) {

			try {
				// A parse failure is printed and leaves the previous result in place.
				result = Integer.parseInt(data.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		super.endElement(uri, localName, name);
	}
}
