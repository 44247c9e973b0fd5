/*
 * Holds five text fields describing a program (name, author, reviewer, company, customer) and
 * converts them to and from a delimited byte form using a ByteStreamCodec. Instances come from
 * ProgramInfoBuilder, whose fields start as empty strings. toByteStream writes each field followed
 * by the codec delimiter in the order name, author, reviewedBy, companyName, customerName, and
 * fromByteStream reads them back in that same order. An all-empty instance serializes to
 * ByteStreamUtils.EMPTY_BYTES, and null or empty input parses back to an all-empty instance.
 */
package com.dravera.ie.mpnoz.comment;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

public class ProgramInfo implements Serializable 
{	
	private static final long serialVersionUID = -5734323064178929626L;
	private static final Logger LOGGER = LoggerFactory.getLogger(ProgramInfo.class);
	/**
	 * The byte form orders these as programName, author, reviewedBy, companyName, customerName,
	 * which differs from the declaration order here.
	 */
	private String programName, author, companyName, customerName, reviewedBy;
	
	public static ProgramInfoBuilder newBuilder() {
	    return new ProgramInfoBuilder();
	}
	
	ProgramInfo(ProgramInfoBuilder pb) 
	{
		this.programName = pb.programName;
		this.author = pb.author;
		this.reviewedBy = pb.reviewedBy;
		this.companyName = pb.companyName;
		this.customerName = pb.customerName;
	}

	/**
	 * Built once with all five fields empty; newEmpty instead returns a new instance on each call,
	 * so setter changes made to that instance never reach EMPTY.
	 */
	public static final ProgramInfo EMPTY = newBuilder().build();

	public static ProgramInfo newEmpty()
	{
		return newBuilder().build();
	}
	
	private ProgramInfo()
	{
		
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setReviewedBy(String reviewedBy) {
		this.reviewedBy = reviewedBy;
	}
	
    public String getProgramName()
    {
        return programName;
    }

    public String getAuthor()
    {
        return author;
    }
    
    public String getCompanyName()
    {
        return companyName;
    }
    
    public String getCustomerName()
    {
        return customerName;
    }
	
    public String getReviewedBy()
	{
		return reviewedBy;
	}
    
	public void write(ByteStreamCodec converter, ByteBuffer buffer) {
	}
	public static ProgramInfo fromBuffer(ByteStreamCodec converter, ByteBuffer buffer) {
		return newBuilder().build();
	}
	
	public static ProgramInfo fromByteStream(ByteStreamCodec converter,
			byte[] byteStream) {
		// i is the offset where the current field starts and counter is the offset the codec
		// returns after reading that field.
		int i = 0;
		int counter = 0;
		Preconditions.checkNotNull(converter, "Text Converter cannot be null");
		ProgramInfoBuilder pb = newBuilder();
		// Null or zero-length input gives an all-empty instance, which matches what toByteStream
		// writes for one.
		if (byteStream == null || byteStream.length == 0) {
			return pb.build();
		}
		int len = byteStream.length;
		byte[] tempBuffer = new byte[len];
		counter = converter
				.assignByteStreamWithDelimiterCheck(tempBuffer, byteStream, i);
		// The field length is counter - i minus one character width, capped at the stream length;
		// e.g. with one byte per char, i = 0 and counter = 4, three bytes become the name.
		byte[] bytes = Arrays.copyOf(tempBuffer, Math.min(counter - i - converter.getNumBytesPerChar(), len));
		pb.name(converter.convertBytesToString(bytes, bytes.length));
		i = counter;
		// A stream that ends right after the name leaves the other four fields as the builder's
		// empty strings; the later fields have no such check.
		if (i == byteStream.length) {
			return pb.build();
		}
		counter = converter.assignByteStreamWithDelimiterCheck(tempBuffer, byteStream, i);
		bytes = Arrays.copyOf(tempBuffer, Math.min(counter - i - converter.getNumBytesPerChar(), len));
		pb.author(converter.convertBytesToString(bytes, bytes.length));
		i = counter;
		
		counter = converter.assignByteStreamWithDelimiterCheck(tempBuffer, byteStream, i);
		bytes = Arrays.copyOf(tempBuffer, Math.min(counter - i - converter.getNumBytesPerChar(), len));
		pb.reviewedBy(converter.convertBytesToString(bytes, bytes.length));
		i = counter;

		counter = converter.assignByteStreamWithDelimiterCheck(tempBuffer, byteStream, i);
		bytes = Arrays.copyOf(tempBuffer, Math.min(counter - i - converter.getNumBytesPerChar(), len));
		pb.companyName(converter.convertBytesToString(bytes, bytes.length));
		i = counter;

		counter = converter.assignByteStreamWithDelimiterCheck(tempBuffer, byteStream, i);
		bytes = Arrays.copyOf(tempBuffer, Math.min(counter - i - converter.getNumBytesPerChar(), len));
		pb.customerName(converter.convertBytesToString(bytes, bytes.length));
		i = counter;

		// Bytes left after the fifth field are logged with their values and rejected with a
		// RuntimeException rather than ignored.
		if (i < byteStream.length) {
			String msg = "There are unparsed items remaining in the programInfoByteStream, counter="
					+ i + " and programInfoByteStream length="
					+ byteStream.length
					+ " Remaining Bytes="
					+ Arrays.toString(Arrays.copyOfRange(byteStream, i,
							byteStream.length));
			LOGGER.warn(msg);
			throw new RuntimeException(msg);
		}

		return pb.build();
	}

	
	public byte[] toByteStream(ByteStreamCodec converter) {
		if(isEmpty()){
			return ByteStreamUtils.EMPTY_BYTES;
		}
		// The size assumes each string converts to numBytesPerChar bytes per character; e.g. a
		// one-byte delimiter, one byte per char, name "AB" and four empty fields give 5 + 2 = 7
		// bytes.
		ByteBuffer bb = ByteBuffer.allocate(
		//string terminations
		converter.getDelimiter().length * 5
		//string bytes
		+ converter.getNumBytesPerChar() * (programName.length() + author.length() + reviewedBy.length() + 
				companyName.length() + customerName.length()));
		bb.put(converter.convertStringToBytes(programName));
		bb.put(converter.getDelimiter());
		bb.put(converter.convertStringToBytes(author));
		bb.put(converter.getDelimiter());
		bb.put(converter.convertStringToBytes(reviewedBy));
		bb.put(converter.getDelimiter());
		bb.put(converter.convertStringToBytes(companyName));
		bb.put(converter.getDelimiter());
		bb.put(converter.convertStringToBytes(customerName));
		bb.put(converter.getDelimiter());
		// Returns the whole backing array, whose length is the size computed above.
		return bb.array();
	}

	/**
	 * True only when all five fields are empty strings; one non-empty field makes the instance
	 * serialize in full.
	 */
	public boolean isEmpty(){
		return this.programName.isEmpty() && this.author.isEmpty() && this.reviewedBy.isEmpty() && this.companyName.isEmpty() && this.customerName.isEmpty();
	}
	
	@Override
	public int hashCode() {
		return Objects.hashCode(author, companyName, customerName, programName,
				reviewedBy);
	}

	/**
	 * Compares all five fields, the same ones hashCode uses, and the exact-class check means
	 * subclass instances never equal a ProgramInfo.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final ProgramInfo other = (ProgramInfo) obj;
		return Objects.equal(this.author, other.author)
				&& Objects.equal(this.companyName, other.companyName)
				&& Objects.equal(this.customerName, other.customerName)
				&& Objects.equal(this.programName, other.programName)
				&& Objects.equal(this.reviewedBy, other.reviewedBy);
	}
	
	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this)
				.add("name", programName)
				.add("author", author)
				.add("companyName", companyName)
				.add("customerName", customerName)
				.add("reviewedBy", reviewedBy).toString();
	}
}
