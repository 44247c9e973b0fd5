package com.dravera.ie.iec.gui.imports.facade;

import com.dravera.ie.iec.gui.applicationmodel.BlockSubject;
import com.dravera.ie.iec.gui.asciiexport.ExportBlock;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlock;
import com.dravera.ie.iec.gui.middletiermodel.IBlockProperties;
import com.dravera.ie.iec.gui.middletiermodel.CodeBlockFactoryListener;
import com.dravera.ie.iec.gui.middletiermodel.ICodeBlock;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeIL;
import com.dravera.ie.iec.gui.middletiermodel.IFactoryListener;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.symboltableeditor.csv.MessageRouter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Imports the blocks of ASCII export files (.paf, written by the ASCII export): each block of the
 * file is created in the open project under its type and number, gets the short symbol, access
 * and language the file gives, and the IL text of the file.
 */
public class ImportAsciiBlocks extends AbstractImport implements IImportAsciiBlocks
{
    private static ImportAsciiBlocks _soleInstance = null;

    private boolean _importCancelled = false;

    public static IImportAsciiBlocks getInstance()
    {
        if (_soleInstance == null)
        {
            _soleInstance = new ImportAsciiBlocks();
        }
        return _soleInstance;
    }

    private ImportAsciiBlocks()
    {
    }

    /**
     * Reads an ASCII export file and returns its root element ("blocks").
     */
    public static Node LoadBlockXML(File file) throws Exception
    {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
    }

    public synchronized void importCancelled()
    {
        _importCancelled = true;
    }

    /**
     * Lets the user choose ASCII export files and imports their blocks.
     */
    public void importAsciiBlocks()
    {
        _importCancelled = false;
        JFileChooser chooser = new JFileChooser(PGMainFrame.getHomeDirectory());
        chooser.setMultiSelectionEnabled(true);
        chooser.setFileFilter(new FileNameExtensionFilter("*" + AsciiImportUtils.PAF_EXT, AsciiImportUtils.PAF_EXT.substring(1)));
        if (chooser.showOpenDialog((PGMainFrame) PGMainFrame.instance()) != JFileChooser.APPROVE_OPTION)
        {
            return;
        }
        File[] files = chooser.getSelectedFiles();
        for (int i = 0; i < files.length && !_importCancelled; i++)
        {
            importAsciiBlocksAndDisplayErrorsIfAny(files[i], false);
        }
        ((PGMainFrame) PGMainFrame.instance()).refreshBlockTree();
    }

    /**
     * Imports all blocks of the file. Each error is reported in the output window; unless
     * silent, a summary dialog names the blocks that were not imported.
     *
     * @return the imported blocks, as ExportBlocks
     */
    public List importAsciiBlocksAndDisplayErrorsIfAny(File file, boolean silent)
    {
        ArrayList imported = new ArrayList();
        ArrayList errors = new ArrayList();
        Element root;
        try
        {
            root = (Element) LoadBlockXML(file);
        }
        catch (Exception e)
        {
            errors.add(file.getAbsolutePath() + ": " + e.getMessage());
            report(errors, silent);
            return imported;
        }
        NodeList blocks = root.getElementsByTagName(AsciiImportUtils.LEAF_NODE_NAME);
        IPssProject project = Application.instance().getProject();
        for (int i = 0; i < blocks.getLength(); i++)
        {
            Element block = (Element) blocks.item(i);
            String blockName = block.getAttribute(AsciiImportUtils.BLOCK_TYPE) + block.getAttribute(AsciiImportUtils.BLOCK_NUMBER);
            try
            {
                short id = importBlock(project, block, blockName);
                imported.add(new ExportBlock(id, blockName));
                BlockSubject.getInstance().notifyBlockContentChanged(id, "");
            }
            catch (Exception e)
            {
                errors.add(blockName + ": " + e.getMessage());
            }
        }
        report(errors, silent);
        return imported;
    }

    private short importBlock(IPssProject project, Element block, String blockName) throws Exception
    {
        short id = project.GetBlockNumberFromName(blockName);
        if (id <= 0)
        {
            id = project.CreateBlock(blockName);
        }
        if (id <= 0)
        {
            throw new Exception(ResUtils.getResString("IMPORT_ASCII_BLOCK_NOT_CREATED"));
        }
        IBlockProperties properties = project.GetBlockProperties(id);
        properties.set_wcShortSymbol(childText(block, AsciiImportUtils.SHORT_TAG).trim());
        String access = block.getAttribute(AsciiImportUtils.BLOCK_ACCES_PERMISSIONS);
        if (access.length() > 0)
        {
            properties.set_eAttribute((short) (AsciiImportUtils.BLOCK_ACCES_NVRAM.equals(access) ? 3
                : AsciiImportUtils.BLOCK_ACCES_READWRITE.equals(access) ? 2 : 1));
        }
        if (AsciiImportUtils.isIL(block.getAttribute(AsciiImportUtils.BLOCK_LANG)))
        {
            properties.set_eLanguage((short) 1);
        }
        project.SetBlockProperties(id, properties);
        IBlock iBlock = project.GetBlock(id);
        if (iBlock instanceof ICodeBlock)
        {
            writeText((ICodeBlock) iBlock, blockText(block));
        }
        project.CloseBlock(iBlock);
        return id;
    }

    /**
     * Writes the IL text into the block, as the editor does: the block is switched to IL, opened
     * with a factory listener that is handed its networks, the first network's text is replaced by
     * the text (which holds the lines of all the networks the export took), the other networks are
     * erased and the block is saved.
     */
    private static void writeText(ICodeBlock codeBlock, String text)
    {
        final List networks = new ArrayList();
        IFactoryListener factoryListener = new IFactoryListener();
        factoryListener.registerListener(new CodeBlockFactoryListener()
        {
            public long CreateILFrame(int iId, ICompositeIL pIL)
            {
                super.CreateILFrame(iId, pIL);
                networks.add(getCompIL());
                return 0L;
            }
        });
        codeBlock.SetProgLang((short) 1);
        codeBlock.RegisterFactoryListener(factoryListener);
        codeBlock.Open();
        if (networks.isEmpty())
        {
            return;
        }
        ICompositeIL network = (ICompositeIL) networks.get(0);
        int lastLine = network.GetLineCount() - 1;
        if (lastLine >= 0)
        {
            network.RemoveChars(0, 0, network.GetLineLen(lastLine), lastLine);
        }
        for (int i = networks.size() - 1; i > 0; i--)
        {
            codeBlock.EraseComposite(i);
        }
        // the export writes a line end before the text and after each line
        String lines = text.startsWith("\n") ? text.substring(1) : text;
        network.InsertChars(0, 0, lines.endsWith("\n") ? lines.substring(0, lines.length() - 1) : lines, false);
        codeBlock.Save(true);
    }

    /** The text of the block: the CDATA directly inside the block element. */
    private static String blockText(Element block)
    {
        StringBuffer text = new StringBuffer();
        for (Node n = block.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n.getNodeType() == Node.CDATA_SECTION_NODE)
            {
                text.append(n.getNodeValue());
            }
        }
        return text.toString();
    }

    private static String childText(Element block, String tag)
    {
        NodeList nodes = block.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
    }

    private void report(List errors, boolean silent)
    {
        for (int i = 0; i < errors.size(); i++)
        {
            MessageRouter.instance().addMessage((String) errors.get(i), -2147483648L);
        }
        if (!silent && !errors.isEmpty())
        {
            com.dravera.ie.iec.gui.common.util.DlgUtil.showErrorMsg((PGMainFrame) PGMainFrame.instance(),
                ResUtils.getResString("IMPORT_ASCII_BLOCKS_ERRORS"));
        }
    }
}
