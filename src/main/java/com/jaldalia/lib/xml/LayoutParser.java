/*
 * Finds view ids in Android layouts in two ways: by walking a compiled layout resource with the
 * pull parser, or by DOM-parsing a layout XML file at a relative path. It can also read an int
 * constant by field name through reflection. The pull-parser path collects an event trace and logs
 * it only when isLog is true.
 */
package com.jaldalia.lib.xml;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Layout으로부터 id를 얻기 위한 XML 파서
 */
public class LayoutParser {
	public static String tag = "LayoutParser";

	/**
	 * xml 파일로부터 id와 tag값을 읽어 <br>
	 * SparseArray 형식으로 만듬 <SparseArray<int_id, tag_string>
	 * 
	 * @param context
	 * @param layout_id
	 *            : id으로부터 xml을 얻음.
	 * @return : xml을 파싱한 list
	 */
	public static SparseArray<String> get(Context context, int layout_id) {
		SparseArray<String> map = new SparseArray<String>();
		XmlResourceParser xpp;
		StringBuffer sb = new StringBuffer(); // 로그

		xpp = context.getResources().getLayout(layout_id);

		try {
			// Moves from the parser's starting position to the first event before the loop reads
			// event types.
			xpp.next();
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_DOCUMENT) {
					sb.append("--- Start XML ---");
				}
				else if (eventType == XmlPullParser.START_TAG) {
					sb.append("\nSTART_TAG: " + xpp.getName()); // 태그디렉토리 출력

					// AttributeSet을 이용해, Attribute갯수만큼 for문 돌려서 asset을 찾게 된다.
					AttributeSet as = Xml.asAttributeSet(xpp);
					for (int i = 0; i < as.getAttributeCount(); i++) {
						// The attribute name is compared without its namespace prefix, so
						// android:id matches as "id".
						if (as.getAttributeName(i).equals("id")) {
							// The key is the referenced resource id, or 0 when the attribute isn't
							// a resource reference. The value is the element's tag name, such as
							// TextView. If an id appears twice, the later tag wins.
							map.put(as.getAttributeResourceValue(i, 0), xpp.getName());
						}
					}
				}
				else if (eventType == XmlPullParser.END_TAG) {
					sb.append("\nEND_TAG: " + xpp.getName());
				}
				else if (eventType == XmlPullParser.TEXT) {
					sb.append("\nTEXT: " + xpp.getText());
				}
				eventType = xpp.next();
			}
			sb.append("\n--- End XML ---");
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Also reached after a caught parse or IO error, so a map filled only up to the failure
		// point is returned.
		xpp.close();
		if (isLog)
			Log.d(tag, sb.toString());
		return map;
	}

	/**
	 * False by default; set it to true to log the collected event trace.
	 */
	public static boolean isLog = false;

	public static ArrayList<String[]> get(String layout_file) {
		ArrayList<String[]> list = new ArrayList<String[]>();

		try {
			// Resolved against the process's working directory, not the app's packaged resources.
			File fXmlFile = new File("res/layout/" + layout_file);
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// 외부 엔티티 차단
			try {
				dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				// If the parser doesn't support refusing DOCTYPE declarations, entity reference
				// expansion is turned off instead.
				dbFactory.setExpandEntityReferences(false);
			}
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(fXmlFile);

			doc.getDocumentElement().normalize();

			// "*" selects every element in document order, so entries follow the file's element
			// order.
			NodeList nList = doc.getElementsByTagName("*");

			for (int temp = 0; temp < nList.getLength(); temp++) {
				Node nNode = nList.item(temp);

				if (nNode.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) nNode;

					// Matches the literal prefixed name, because a default DocumentBuilderFactory
					// isn't namespace-aware.
					if (eElement.hasAttribute("android:id")) {
						System.out.println("Tag: " + eElement.getTagName());
						System.out.println("ID: " + eElement.getAttribute("android:id"));
						// Each entry is {tag name, raw id text}, for example {"TextView",
						// "@+id/title"}.
						list.add(new String[] { eElement.getTagName(), eElement.getAttribute("android:id") });
					}
				}
			}
		} catch (Exception e) {
			// Any failure returns the entries found so far, which may be none.
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Reads a static int field of c, such as a generated id class, by name. It returns -1 when the
	 * field is missing, inaccessible or not a static int.
	 */
	public static int getResId(String resName, Class<?> c) {
		try {
			Field idField = c.getDeclaredField(resName);
			return idField.getInt(idField);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
