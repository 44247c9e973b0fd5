/*
 * Turns a list of table blocks into a connection graph for loop detection, with one GraphNode per
 * block at the same list position and that position as its index. The first pass sizes every
 * node's input and output slots. The second pass must come after it, because it looks nodes up by
 * block position and fills the slots at both ends of each connection. An input label block is
 * linked straight to the blocks listed as its connection point output elements, so a label pair
 * becomes an ordinary edge.
 */
package com.dravera.ie.mpnoz.loops;

import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.ArrayList;
import java.util.List;

public class GraphBuilder
{
	/**
	 * Returns a new list with one node per block; an empty block list gives an empty result.
	 */
	public static
	List
	<GraphNode>
	createNodes(List
					<TableBlock2>
		blocks)
	{
		List
			<GraphNode>
			result =
				new ArrayList
				<GraphNode>();
		
		int size = blocks.size();
		
		for ( int ndx = 0; ndx < size; ndx ++ )
		{
			TableBlock2 block = blocks.get(ndx);
			
			GraphNode node =
				new GraphNodeImpl();
			
// a destination connection block is given a single input
			if ( block instanceof DestinationConnectionBlock )
			{
				node.setNumInputs(1);
			}
			else
			{
				node.setNumInputs(block.getNumInputs());
			}
			
			if ( block instanceof InputLabelBlock )
			{
// an input label block is given a single output
				node.setNumOutputs(1);
			}
			else
			{
				node.setNumOutputs(block.getNumOutputs());
			}
			// The index equals the block's position, which the blocks.indexOf lookup below and the
			// index mapping in LoopDetector rely on.
			node.setIndex(ndx);
			result.add(node);
		}
		
		for (int ndx = 0; ndx < size; ndx++)
		{
			TableBlock2
				block = blocks.get(ndx);
			GraphNode
				blockNode = result.get(ndx);
			int
				size1 = blockNode.getNumOutputs();
			
// only the single output of an Input Label Block is followed
			if ( block instanceof InputLabelBlock )
			{
				size1 = 1;
			}
			
			List
				<BlockConnection>
				destinationConnections = null;
			if ( block instanceof InputLabelBlock )
			{
				// For a label, both connector positions of every wrapped connection are 0, so
				// output 0 of the label feeds input 0 of each listed block.
				destinationConnections = new ArrayList<BlockConnection>();
				
				// get the list of joined destination blocks from the input label
				// and wrap them as connections
				InputLabelBlock inputLabelBlock = (InputLabelBlock)block;
				List elements = inputLabelBlock.getConnectionPointOutputElements();
				if ( elements != null )
				{
					for ( int labelBlockNodeNumber = 0;
							labelBlockNodeNumber < elements.size();
							labelBlockNodeNumber ++ )
					{
						TableBlock2 virtualBlock =
							(TableBlock2)elements.get(labelBlockNodeNumber);
						destinationConnections.add(new BlockConnection(virtualBlock,
							(byte)0, (byte)0));
					}
				}
			}
			
			for ( int outputNumber = 0; outputNumber < size1;
					outputNumber ++ )
			{
				// Other blocks are queried once per output number; the reset at the end of each
				// pass is what forces a fresh query for the next output.
				if ( destinationConnections == null )
				{
					destinationConnections =
						TableBlock2.findGUIBlocksConnectedToOutput(
							block, (byte)outputNumber, blocks);
				}
				
				if (destinationConnections != null)
				{
					int
						size2 = destinationConnections.size();
					
					for (int connNdx = 0; connNdx < size2; connNdx++)
					{
						BlockConnection
							connectedPoint = destinationConnections.get(connNdx);
						// indexOf maps the target block back to its node, because nodes were
						// created in block order.
						GraphNode
							outputNode = result.get(blocks.indexOf(
								connectedPoint.getTargetBlock()));
						blockNode.addOutputNode(
							connectedPoint.getSourceBlockConnectorPos(),
							connectedPoint.getTargetBlockConnectorPos(),
								outputNode);
						// An input slot holds one link, so when several sources feed the same
						// input, the last connection processed replaces the earlier ones.
						outputNode.setInputNode(
							connectedPoint.getTargetBlockConnectorPos(),
							connectedPoint.getSourceBlockConnectorPos(),
							blockNode);
					}
				}
				// reset destination connections
				destinationConnections = null;
			}
		}

		return result;
	}
}
