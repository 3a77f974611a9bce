/*
 * Computes the straight-line and then the surface distance between two points given as
 * decimal-degree strings. Each latitude becomes an angle from the north pole and each negative
 * longitude is moved into 0..2π. The two points are then placed on a sphere of radius
 * EARTH_RADIUS. The gap between them gives a chord, and the law of cosines turns that chord into a
 * central angle. The angle times the radius is the result, in metres.
 */
package com.rallarex.android.wedding.client.utils;

/**
 * 根据经纬度计算出两位置点的直线距离
 * 
 * 
 */
public class LocationUtil {

	//地球半径
    private static final double EARTH_RADIUS = 6378137;
    
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }
    
    public static double countDistance(String lng1,String lat1,String lng2, String lat2){
    	
    	 // The order of the arguments is longitude then latitude for each point. A string that is
    	 // not a number makes parseDouble throw NumberFormatException.
    	 double x3 = rad(Double.parseDouble(lng1));  
 		 double y3 = rad(Double.parseDouble(lat1));  
 		 double x4 = rad(Double.parseDouble(lng2));  
 		 double y4 = rad(Double.parseDouble(lat2));  
 		 double lat3,lat4,lng3,lng4;  
 		 lat3 = y3;  
 		 lng3 = x3;  
 		  
 		 // Both branches work out to π/2 − lat. For example, 30° N gives 60° from the pole and 30°
 		 // S gives 120°.
 		 if (lat3 < 0) {  
 			 lat3 = Math.PI/2 + Math.abs(lat3);// south  
 		 } else {  
 			 lat3 = Math.PI/2 - Math.abs(lat3);// north  
 		}  
 		 // Because sine and cosine repeat every 2π, a longitude of −90° moved to 270° gives the
 		 // same coordinates below.
 		 if (x3 < 0) {  
 			 lng3 = Math.PI*2 - Math.abs(x3);// west  
 		 }  
 		 lat4 = y4;  
 		 lng4 = x4;  
 		  
 		 if (lat4 < 0) {  
 			 lat4 = Math.PI/2 + Math.abs(lat4);// south  
 		 } else {  
 			 lat4 = Math.PI/2 - Math.abs(lat4);// north  
 		 }  
 	 		 if (x4 < 0) {  
 			 lng4 = Math.PI*2 - Math.abs(x4);// west  
 		 }  
 		 // 两点直角坐标之差
 		 double dx = EARTH_RADIUS * Math.cos(lng3) * Math.sin(lat3) - EARTH_RADIUS * Math.cos(lng4) * Math.sin(lat4);
 		 double dy = EARTH_RADIUS * Math.sin(lng3) * Math.sin(lat3) - EARTH_RADIUS * Math.sin(lng4) * Math.sin(lat4);
 		 double dz = EARTH_RADIUS * Math.cos(lat3) - EARTH_RADIUS * Math.cos(lat4);
 		 // When the two points are the same, d is 0, the acos argument is 1 and the distance is 0.
 		 double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
 		 // 弧长长度  
 		 double angle = Math.acos((EARTH_RADIUS * EARTH_RADIUS + EARTH_RADIUS * EARTH_RADIUS - d * d) / (2 * EARTH_RADIUS * EARTH_RADIUS));  
 		  
 		 // 返回距离，单位m 
 		 return angle * EARTH_RADIUS;
    }
}
