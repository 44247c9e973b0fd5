/*
 * Writes the project details page. The template base class supplies the page title key and an open
 * content stream. generatePageContent passes that stream to addProjectDetailsPage, which writes
 * one text block of label/value lines. Labels come from pdfUtil's message lookup; values and the
 * font come from the shared report context. Any failure is logged and rethrown as
 * IllegalArgumentException, and the stream is closed in every case.
 */
package com.dravera.ie.s30.report.service.business.generator.ProjectDetails;

import com.dravera.ie.s30.report.service.business.generator.S30ReportTemplateGenerator;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Generates the project details page of the report.
 *
 */
@Component
public class S30ReportProjectDetailsGenerator extends S30ReportTemplateGenerator {

	public static final Logger logger = LoggerFactory.getLogger(S30ReportProjectDetailsGenerator.class);
	
	/** Company Format names Labels */
	public static final String PROJECT_COMPANY_NAME_LABEL = "CompanyDetails.companyNameLabel";
	/**
	 * Message keys used to look up the labels for the company lines.
	 */
	public static final String PROJECT_COMPANY_ADDRESS_LABEL = "CompanyDetails.companyAddress";
	public static final String PROJECT_COMPANY_EMAIL_LABEL = "CompanyDetails.companyEmail";
	public static final String PROJECT_COMPANY_PHONE_NUMBER_LABEL = "CompanyDetails.companyPhoneLabel";
	public static final String PROJECT_COMPANY_CONTACT_LABEL = "CompanyDetails.companyContactLabel";

	private static final String KEY_PROJECT_SERIAL_NUMBER_LABEL = "ProjectDetails.serialNumberLabel";
	private static final String KEY_HARDWARE_VERSION_LABEL = "ProjectDetails.hardwareVersionLabel";
	public static final String KEY_PROJECT_DETAILS_TITLE = "ProjectDetails.projectDetailsCardTitle";

	@Override
	protected String getPageTitleKey() {
		// Supplies the base template with the message key for this page's title.
		return KEY_PROJECT_DETAILS_TITLE;
	}

	@Override
	protected void generatePageContent(PDPage page, PDDocument document, PDPageContentStream contents)
			throws IOException {
		// addProjectDetailsPage closes the stream before returning, so nothing can write to it
		// after this call.
		addProjectDetailsPage(contents);
	}

	public void addProjectDetailsPage(PDPageContentStream contents) {



		/* Add Project Details to page */
		try {
			// newLineAtOffset and text writes are only valid between beginText and endText.
			contents.beginText(); // Begin write text


			// Write Content
			
			// Write CRC to top
			contents.setFont(reportContext.getFonts(), 12);
			// The first offset is measured from the page origin: 80 units right and 500 up. Each
			// later newLineAtOffset is relative to the start of the previous line.
			contents.newLineAtOffset(80, 500);
			// The configuration CRC is written first, above the project fields.
			final String crcLabel = pdfUtil.getInternationalizedText("Header.crcHeaderTitle");
			pdfUtil.writeTextToPage(contents, crcLabel + ": " 
			        + reportContext.getProject().getConfigurationCRC(), 550);
			
			
			contents.setFont(reportContext.getFonts(), 12);
			contents.newLineAtOffset(0, -4);
			pdfUtil.writeTextToPage(contents, pdfUtil.getInternationalizedText(
					"Projects.projectNameCardContentLabel") + " " + reportContext.getProject().getProjectName(), 550);
			
			contents.newLineAtOffset(0, -4);
			pdfUtil.writeTextToPage(contents, pdfUtil.getInternationalizedText(
					"ProjectDetails.projectVersionLabel") + ": " + reportContext.getProject().getProjectVersion(), 550);

			contents.newLineAtOffset(0, -4);
			pdfUtil.writeTextToPage(contents, pdfUtil.getInternationalizedText(
					"ProjectDetails.orderNumberLabel") + " : " + reportContext.getProject().getOrderNumber(), 550);

			contents.newLineAtOffset(0, -4);
			// Only the serial number and company fields go through checkNullStringAndNewLine. The
			// other values are concatenated directly, and string concatenation prints a null as
			// the text "null".
			String serialNumber = pdfUtil.checkNullStringAndNewLine(reportContext.getProject().getSerialNumber());
			pdfUtil.writeTextToPage(contents, pdfUtil.getInternationalizedText(
					"ProjectDetails.serialNumberLabel") + " : " + serialNumber, 550);

			contents.newLineAtOffset(0, -4);
			pdfUtil.writeTextToPage(contents, pdfUtil.getInternationalizedText(
					"ProjectDetails.hardwareVersionLabel") + ": " + reportContext.getProject().getHardwareVersion(), 550);

			contents.newLineAtOffset(0, -4);
			Date createDate = reportContext.getProject().getCreationDate();
			// The pattern prints day/month/year, then two spaces, then a 24-hour time. The same
			// formatter is reused for the modification date.
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy  HH:mm:ss");
			// The stored instant is converted using the server's default time zone, so the printed
			// time depends on where the report is generated. A null creation date throws here and
			// ends up in the catch below.
			LocalDateTime crLocalDateTime = LocalDateTime.ofInstant(createDate.toInstant(), ZoneId.systemDefault());

			String createDateStr = crLocalDateTime.format(formatter);
			pdfUtil.writeTextToPage(contents, pdfUtil.getInternationalizedText(
					"Projects.projectCreationDateCardContentLabel") +" " + createDateStr, 550);

			contents.newLineAtOffset(0, -4);
			Date modDate = reportContext.getProject().getLastModifiedDate();
			LocalDateTime modLocalDateTime = LocalDateTime.ofInstant(modDate.toInstant(), ZoneId.systemDefault());

			String modDateStr = modLocalDateTime.format(formatter);
			pdfUtil.writeTextToPage(contents, pdfUtil.getInternationalizedText(
					"Projects.projectLastModifiedDateCardContentLabel") + " " + modDateStr, 550);

			// A step of 8 instead of 4 adds extra space between the project lines and the company
			// block.
			contents.newLineAtOffset(0, -8);
			String cName = pdfUtil.checkNullStringAndNewLine(reportContext.getProject().getCompanyName());
			pdfUtil.writeTextToPage(contents, pdfUtil.getInternationalizedText(
					PROJECT_COMPANY_NAME_LABEL) + ": "  +  cName, 550);

			contents.newLineAtOffset(0, -4);
			String companyContact = pdfUtil.checkNullStringAndNewLine(reportContext.getProject().getCompanyContact());
			pdfUtil.writeTextToPage(contents, pdfUtil.getInternationalizedText(
					PROJECT_COMPANY_CONTACT_LABEL) + ": " + companyContact, 550);

			contents.newLineAtOffset(0, -4);
			String companyPhone = pdfUtil.checkNullStringAndNewLine(reportContext.getProject().getCompanyPhone());
			pdfUtil.writeTextToPage(contents, pdfUtil.getInternationalizedText(
					PROJECT_COMPANY_PHONE_NUMBER_LABEL) +  ": " + companyPhone, 550);

			contents.newLineAtOffset(0, -4);
			String companyEmail = pdfUtil.checkNullStringAndNewLine(reportContext.getProject().getCompanyEmail());
			pdfUtil.writeTextToPage(contents, pdfUtil.getInternationalizedText(
					PROJECT_COMPANY_EMAIL_LABEL) + ": " + companyEmail, 550);

			contents.newLineAtOffset(0, -4);
			String companyAddress = pdfUtil.checkNullStringAndNewLine(reportContext.getProject().getCompanyAddress());
			pdfUtil.writeTextToPage(contents, pdfUtil.getInternationalizedText(
					PROJECT_COMPANY_ADDRESS_LABEL) + ": " + companyAddress, 550);

			contents.newLineAtOffset(0, -4);
			
			contents.endText();

		} catch (Exception e) {
			// Every failure, including a null field or a PDF write error, is wrapped as
			// IllegalArgumentException. If it reaches S30ReportManager's page-building block, it
			// is reported there as a generation error.
			logger.error(e.getMessage(),e);
			throw new IllegalArgumentException(e);

		} finally {
			// Close Stream
			pdfUtil.close(contents);
		}

	}

}
