// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a camera change,
// which the stand-in map accepts and does not draw.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
