// Part of the stand-in for the Baidu search SDK (no such class in the SDK): the place list that
// the stand-in's POI search and reverse geocoding look in, instead of Baidu's servers. The system
// property poi.file names a UTF-8 file of lines "name|address|lat|lng"; without it the list is empty.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public final class PoiFile {
    private PoiFile() {
    }

    public static List<PoiInfo> read() {
        List<PoiInfo> places = new ArrayList<PoiInfo>();
        String file = System.getProperty("poi.file");
        if (file == null || file.isEmpty()) {
            return places;
        }
        try {
            for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
                String[] parts = line.split("\\|");
                if (parts.length < 4) {
                    continue;
                }
                PoiInfo info = new PoiInfo();
                info.name = parts[0].trim();
                info.address = parts[1].trim();
                info.location = new LatLng(Double.parseDouble(parts[2].trim()), Double.parseDouble(parts[3].trim()));
                places.add(info);
            }
        } catch (IOException | NumberFormatException e) {
            places.clear();
        }
        return places;
    }

    /** Distance in metres between two points, on a sphere of the Earth's mean radius. */
    public static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
