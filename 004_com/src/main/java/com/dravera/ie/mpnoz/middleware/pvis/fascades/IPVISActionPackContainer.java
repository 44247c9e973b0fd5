/*
 * Empty marker type; PNOZActionPack receives one as its owning container.
 */
package com.dravera.ie.mpnoz.middleware.pvis.fascades;

public interface IPVISActionPackContainer
{
}
