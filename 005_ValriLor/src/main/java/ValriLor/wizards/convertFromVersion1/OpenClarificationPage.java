/*
 * Shows a checkable table with one row per split page, giving the family or system name and its
 * target path, so the user can choose which new files to open. refreshTable rebuilds the rows from
 * the SplitPage array it shares with the wizard. It stores each page as its row's data and checks
 * the rows whose page willOpen. A mouse-up handler copies a row's check state back into its page
 * through setOpen. The table is created in createControl, so refreshTable depends on that having
 * run; SplitPage.getNextPage calls it again to pick up later edits.
 */
package ValriLor.wizards.convertFromVersion1;

import ValriLor.util.Helper;

import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class OpenClarificationPage
	extends WizardPage
	{
	/**
	 * Same array object the wizard holds, so setOpen on a row's page changes the pages the wizard
	 * reads.
	 */
	private SplitPage[] _pages;
	Table _tblOpenFiles;
	public OpenClarificationPage(final SplitPage[] pages) {
		super("Confirm everything");
		_pages = pages;
		}
	public void createControl(Composite parent) {
		Composite top = new Composite(parent, SWT.NONE);
		setControl(top);
		GridLayout gridLayout = new GridLayout(1, false);
		top.setLayout(gridLayout);
		Label label = new Label(top, SWT.NONE);
		label.setText("Check to open the following families:");
		
		// SWT.CHECK gives each row the checkbox that the mouse listener below reads.
		_tblOpenFiles = new Table(top, SWT.CHECK | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		_tblOpenFiles.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));
		
		TableColumn col1 = new TableColumn(_tblOpenFiles, SWT.LEFT, 0);
		col1.setText("Family/System");

		TableColumn col2 = new TableColumn(_tblOpenFiles, SWT.LEFT, 1);
		col2.setText("File to open");

		// Fixed pixel widths: 150 for the name column, 400 for the path column.
		TableLayout tableLayout = new TableLayout();
		tableLayout.addColumnData(new ColumnPixelData(150));
		tableLayout.addColumnData(new ColumnPixelData(400));
		_tblOpenFiles.setLayout(tableLayout);
		_tblOpenFiles.setHeaderVisible(true);
		_tblOpenFiles.setLinesVisible(true);
		refreshTable();
		_tblOpenFiles.addMouseListener(new MouseAdapter() {
			public void mouseUp(MouseEvent evt) {
				if (evt.widget == _tblOpenFiles) {
					// getItem returns null for a click below the last row, and then no page is
					// changed.
					TableItem item = _tblOpenFiles.getItem(new Point(evt.x, evt.y));
					if (item != null)
						if (item.getChecked())
							((SplitPage)item.getData()).setOpen(true);
						else
							((SplitPage)item.getData()).setOpen(false);
					}
				}
			});
		}
	public void refreshTable() {
		// Clearing first keeps repeated refreshes from adding duplicate rows.
		_tblOpenFiles.removeAll();
		for(int i=0; i<_pages.length; i++) {
			TableItem famItem = new TableItem(_tblOpenFiles, SWT.NONE);
			// The path column joins the container text, a slash and the converted filename,
			// exactly as typed on the SplitPage.
			famItem.setText(new String[] { _pages[i].getFamily().getName(),
								_pages[i].getContainerName() + "/" + Helper.convertToAcmeFilename(_pages[i].getFilename()) });
			famItem.setData(_pages[i]);
			// New rows start unchecked, so only pages whose open flag is true show a check.
			if (_pages[i].willOpen())
				famItem.setChecked(true);
			}
		}
	}
