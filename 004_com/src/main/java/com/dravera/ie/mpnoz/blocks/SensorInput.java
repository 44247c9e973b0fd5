/*
 * Seven package-private sensor input identifiers, kept in a fixed order.
 */
package com.dravera.ie.mpnoz.blocks;

enum SensorInput { SENSOR_1, SENSOR_2, LIGHT_CURTAIN, SENSOR_3, SENSOR_4, OVERRIDE, RESET };
