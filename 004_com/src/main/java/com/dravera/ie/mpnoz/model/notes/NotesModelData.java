/*
 * JAXB-bound root of the notes XML. With field access, projectName and crc become attributes of
 * the NotesModelData element, and each NoteModel in noteList becomes a repeated note element.
 */
package com.dravera.ie.mpnoz.model.notes;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root element for notes object model.
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "NotesModelData")
public class NotesModelData {
	
   
   /**
    * Keeps "tavin" unless a caller or an unmarshalled attribute replaces it.
    */
   @XmlAttribute
   private String projectName = "tavin";
   
   @XmlAttribute
   private int    crc;

   /**
    * Null until setNotes is called or unmarshalling finds a note element.
    */
   @XmlElement(name = "note", type = NoteModel.class)
   private List<NoteModel> noteList;

   public List<NoteModel> getNotes() {
      return noteList;
   }

   public void setNotes(List<NoteModel> noteList) {
      this.noteList = noteList;
   }
 
public String getProjectName() {
	return projectName;
}

public void setProjectName(String projectName) {
	this.projectName = projectName;
}


/**
 * @return the crc
 */
public int getCrc() {
	return crc;
}

/**
 * @param crc the crc to set
 */
public void setCrc(int crc) {
	this.crc = crc;
}
}
