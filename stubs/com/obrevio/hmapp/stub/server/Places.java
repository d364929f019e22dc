package com.obrevio.hmapp.stub.server;

/*
 * Stand-in for the AMap web service's place search (restapi.amap.com /v3/place/around and
 * /v3/place/text) and address search (/v3/geocode/geo), part of the stand-in server (see Backend).
 * It searches the places the stand-in holds (backend().put("place/poi", {name, address,
 * location: "lng,lat", cityname})): around a point within a radius, nearest first, or by keyword
 * and city; paged as AMap pages (page from 1, "offset" a page); or those whose address holds the
 * one asked for. The answer has AMap's shape: status, infocode "10000", count, pois or geocodes.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class Places {
    private Places() {
    }

    static JsonObject search(List<JsonObject> held, String kind, JsonObject q) {
        final double[] at = point(text(q, "location"));
        double radius = number(text(q, "radius"), 3000);
        String words = text(q, "keywords"), city = text(q, "city");
        List<JsonObject> hits = new ArrayList<JsonObject>();
        for (JsonObject poi : held) {
            if (kind.equals("around") && (at == null || distance(at, point(text(poi, "location"))) > radius)) continue;
            if (kind.equals("text") && !(text(poi, "name") + text(poi, "address")).contains(words)) continue;
            if (kind.equals("text") && !city.isEmpty() && !text(poi, "cityname").contains(city)) continue;
            hits.add(poi);
        }
        if (at != null) {
            Collections.sort(hits, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Double.compare(distance(at, point(text(a, "location"))), distance(at, point(text(b, "location"))));
                }
            });
        }
        int size = (int) number(text(q, "offset"), 20), page = (int) Math.max(1, number(text(q, "page"), 1));
        JsonArray pois = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) pois.add(hits.get(i));
        JsonObject reply = Backend.obj("status", "1", "info", "OK", "infocode", "10000", "count", String.valueOf(hits.size()));
        reply.add("pois", pois);
        return reply;
    }

    /** The places whose address holds the one asked for, as geocodes. */
    static JsonObject geocode(List<JsonObject> held, JsonObject q) {
        String address = text(q, "address");
        JsonArray found = new JsonArray();
        for (JsonObject place : held) {
            if (!address.isEmpty() && text(place, "address").contains(address)) {
                found.add(Backend.obj("formatted_address", text(place, "address"), "location", text(place, "location")));
            }
        }
        JsonObject reply = Backend.obj("status", "1", "info", "OK", "infocode", "10000", "count", String.valueOf(found.size()));
        reply.add("geocodes", found);
        return reply;
    }

    /** Metres between two "lng,lat" points (haversine). */
    private static double distance(double[] a, double[] b) {
        if (b == null) return Double.MAX_VALUE;
        double dLat = Math.toRadians(b[1] - a[1]), dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static double[] point(String lngLat) {
        String[] parts = lngLat.split(",");
        if (parts.length != 2) return null;
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double number(String text, double otherwise) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String text(JsonObject o, String name) {
        return Backend.text(o.get(name));
    }
}
