/*
 * Turns the text of a scanned QR code into AadhaarDetails by pulling through it event by event and
 * copying the attributes of each PrintLetterBarcodeData start tag into the matching fields. A
 * failure from the pull parser or the reader is logged and gives a null result. XML that merely
 * lacks the element still returns details, with userId null, so the two kinds of unusable input
 * come out differently.
 */
package com.obdalia.aadharcarddetails.util;

import android.util.Xml;

import com.obdalia.aadharcarddetails.model.AadhaarDetails;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

/**
 * Reads the PrintLetterBarcodeData element that a card's QR code holds.
 */
public class AadhaarXmlParser {
    private static final String TAG = AadhaarXmlParser.class.getSimpleName();

    /**
     * Returns null when the text is not XML, and details whose userId is null when the element or
     * its uid attribute is missing.
     */
    public AadhaarDetails parse(String xml) {
        AadhaarDetails details = new AadhaarDetails();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            // Every start tag of that name overwrites the fields, so with several such elements
            // the last one wins; other elements are passed over.
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "PrintLetterBarcodeData".equals(parser.getName())) {
                    // getAttributeValue with a null namespace returns null for an absent
                    // attribute, which leaves that field null.
                    details.userId = parser.getAttributeValue(null, "uid");
                    details.name = parser.getAttributeValue(null, "name");
                    details.gender = parser.getAttributeValue(null, "gender");
                    details.careOf = parser.getAttributeValue(null, "co");
                    details.keyHouse = parser.getAttributeValue(null, "house");
                    details.street = parser.getAttributeValue(null, "street");
                    details.location = parser.getAttributeValue(null, "loc");
                    details.vtc = parser.getAttributeValue(null, "vtc");
                    details.po = parser.getAttributeValue(null, "po");
                    details.district = parser.getAttributeValue(null, "dist");
                    details.state = parser.getAttributeValue(null, "state");
                    details.pincode = parser.getAttributeValue(null, "pc");
                    details.dob = parser.getAttributeValue(null, "dob");
                    // Cards give either a full dob or only yob. With yob="1985" and no dob, dob
                    // becomes "1985"; when dob is present it wins over yob.
                    if (details.dob == null) {
                        details.dob = parser.getAttributeValue(null, "yob");
                    }
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            AppLogger.error(TAG, "Scanned text is not XML", e);
            return null;
        }
        return details;
    }
}
