/*
 * Checks that MyTransformers.jsonToPostlist makes one Post per key of a JSON object, keeping each
 * name and value, and returns an empty list for null.
 */
package com.dramevan.easyRequestMaker.smart_transformers;

import com.dramevan.easyRequestMaker.PostDataModel.Post;
import com.dramevan.easyRequestMaker.PostDataModel.PostListe;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyTransformersTest {

    @Test
    public void jsonToPostlist() throws Exception {
        PostListe l = MyTransformers.jsonToPostlist(new JSONObject("{\"titre\":\"Sport\",\"id\":7}"));
        Map<String, Object> m = new HashMap<>();
        // Posts are collected into a map by name, so the test does not depend on key order.
        for (Post p : l) {
            m.put(p.getName(), p.getValue());
        }
        assertEquals(2, l.size());
        assertEquals("Sport", m.get("titre"));
        // The id must stay the Integer 7 parsed from JSON; a Long 7 would fail this equals check.
        assertEquals(7, m.get("id"));
        assertTrue(MyTransformers.jsonToPostlist(null).isEmpty());
    }
}
