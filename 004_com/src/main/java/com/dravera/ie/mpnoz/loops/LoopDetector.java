/*
 * Finds feedback loops among a workspace's blocks, either over the whole graph (run or getLoops)
 * or only those through one chosen block (findLoopsThrough), and separately answers yes or no for
 * a program view (hasLoop). Blocks become GraphNodes whose indices are shifted by the workspace's
 * copy-module count. A depth-first search records each path that returns to a node already on it,
 * trimmed to the cycle, as a list of PathSteps. After the search, steps at input label blocks lose
 * their target input number, and label connections crossed by a loop are spliced in as pairs of
 * synthetic nodes. The static stopped flag and loopThread are shared by every search, so
 * interrupting the current detector thread stops whichever search is running, and threads waiting
 * on the results list are notified when the work ends.
 */
package com.dravera.ie.mpnoz.loops;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramView;
import com.dravera.ie.mpnoz.blocks.AbstractLabelBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.VirtualConnection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A thread whose run() fills the results list given at construction; it is also the interruption
 * source that the static searches poll.
 */
public
class
LoopDetector
	extends Thread
	implements Serializable
{
	private static final long serialVersionUID = -1740140918320569016L;

	/**
	 * Most recently constructed detector. The search polls it for interruption and sets it to null
	 * once it has handled one, after which no interruption is seen until a new detector is built.
	 */
	static
	Thread
		loopThread = null;
	
	/**
	 * Set when a search is interrupted and checked at every recursion level so the whole walk
	 * unwinds; reset at the start of each detectLoops or findLoopsFrom run.
	 */
	private static
	boolean
		stopped;

	private final List
				<List
					<PathStep>
				>
		_results;
	
	private final
	boolean
		_stopAfterFirstLoopFound;
	
	private final BlockWorkspace
		_blockManager;

	/**
	 * Reset by hasLoop to the current candidate before each search; whatever it holds afterwards
	 * is removed from the candidate list.
	 */
	public static
	List
	<TableBlock2>
		loopBlocks = com.google.common.collect.Lists.newArrayList();
	
	public
	LoopDetector(List
					<List
						<PathStep>
					>
					results,
			boolean stopAfterFirstLoopFound,		
			BlockWorkspace blockWorkspace)
	{
		super();
		
		// Registers this instance as the shared loopThread, so interrupting it stops any search in
		// this class.
		loopThread = this;
		loopThread.setName("Loop Detector Thread");
		
		_results = results;
		_stopAfterFirstLoopFound =
			stopAfterFirstLoopFound;
		_blockManager = blockWorkspace;
	}
	
	/**
	 * Runs the depth-first search from every node in turn, starting with an empty path. The same
	 * cycle can be reached from several start nodes; isDuplicateLoop keeps only the first copy.
	 */
	private
	void
	detectLoops(
		List
			<GraphNode>
			nodes,
		List
		<List
			<PathStep>
		>
			stepChains,
			boolean stopAfterFirstLoopFound)
	{
		stopped = false;
		
		List
			<PathStep>
			scratch =
				new ArrayList
				<PathStep>();
		
		int
			nodeCount = nodes.size();
		
		for (int ndx = 0; ndx < nodeCount; ndx++)
		{
			GraphNode
				n = nodes.get(ndx);
			scratch.clear();
			
			searchLoops(false, stepChains, scratch, n,
				n.getIndex(), stopAfterFirstLoopFound);
		}
	}
	
	/**
	 * Searches only from startNode with startAtNodeOnly set, so a cycle is kept only if it
	 * contains the starting index. Afterwards it drops every chain that does not contain startNode
	 * itself, compared with equals.
	 */
	private static
	void
	findLoopsFrom(
		GraphNode startNode,
		List
			<GraphNode>
			nodes,
		List
		<List
			<PathStep>
		>
			stepChains,
			boolean stopAfterFirstLoopFound)
	{
		stopped = false;
		
		List
			<PathStep>
			scratch =
				new ArrayList
				<PathStep>();
		
		int
			nodeCount = nodes.size();
		
		for (int ndx = 0; ndx < nodeCount; ndx++)
		{
			GraphNode
				n = nodes.get(ndx);
			
			if ( startNode == n )
			{
				scratch.clear();
				searchLoops(true, stepChains, scratch, n,
					n.getIndex(), stopAfterFirstLoopFound);
				// Ends the loop after the one matching node; if startNode is not in the list,
				// nothing is searched and removeIf prunes stepChains.
				ndx = nodeCount;
			}
		}
		stepChains.removeIf(
			x -> ! containsNode(x, startNode));
	}
	
	private static
	boolean
	containsNode(List
						<PathStep>
		loop,
		GraphNode node)
	{
		return loop.stream().anyMatch(
			path -> path.getNode().equals(node));
	}
	
	/**
	 * Depth-first walk from node. Each step holds a node, the output used and the input it feeds
	 * on the next node. For every link of every output, if node already occurs in path the walk
	 * has closed a cycle and records it instead of going deeper; otherwise it appends the step and
	 * recurses into the link's target.
	 */
	private static
	void
	searchLoops(
		boolean startAtNodeOnly,
		List
		<List
			<PathStep>
		>
			stepChains,
		List
			<PathStep>
			path,
		GraphNode node,
		int nodeIndex,
			boolean stopAfterFirstLoopFound)
	{
		if ( stopped )
		{
			return;
		}
		
		if ( loopThread != null && loopThread.isInterrupted() )
		{
			stopped = true;
// the thread was interrupted: stop the search, clear the
// results and wake up the threads waiting on them
			stepChains.clear();
			loopThread = null;
			
			// notifyAll must be called while holding the list's monitor, otherwise it throws
			// IllegalMonitorStateException.
			synchronized ( stepChains )
			{
				stepChains.notifyAll();
			}
			return;
		}
		
		// In stop-after-first mode, a loop found on another branch ends this call without looking
		// further.
		if (stopAfterFirstLoopFound && stepChains.size() > 0)
		{
			return;
		}
		
		int
			pathSize = path.size();
		int
			size = node.getNumOutputs();
		
		for (int outputNumber = 0; outputNumber < size; outputNumber++)
		{
			List
				<OutputLink>
				connectedNodes = node.getOutputNodes(outputNumber);
			
			if (connectedNodes != null)
			{
				int
					size2 = connectedNodes.size();
				
				for (int ndx = 0; ndx < size2; ndx++)
				{
					boolean
						gotLoop = false;
					
					OutputLink
						link = connectedNodes.get(ndx);
					int
						nodePathEntryIndex = 0;
					
					// A hit means the walk has revisited the current node, so the path plus this
					// link closes a cycle; the scan stops at the first occurrence.
					for ( int pathNdx = 0; pathNdx < pathSize; pathNdx++ )
					{
						PathStep
							nodePathEntry = path.get(pathNdx);
						
						if ( node == nodePathEntry.getNode() )
						{
							List
								nodePath = ByteStreamUtils.copyList(path);
							PathStepImpl
								nodePathEntry2 =
									new PathStepImpl( node,
										outputNumber, link.getInputNumber() );
							nodePath.add(nodePathEntry2);
							nodePath = trimToLoop(nodePath);
							// Set even if the cycle is rejected below, so a revisited node is
							// never expanded again on this path; recursion depth is therefore
							// bounded by the number of distinct nodes.
							gotLoop = true;
							
							if ( ! isDuplicateLoop(stepChains, nodePath) )
							{
								// With startAtNodeOnly, cycles met further along the walk that
								// skip the starting node's index are dropped.
								if (!startAtNodeOnly || containsIndex(
									nodeIndex, nodePath))
								{
									stepChains.add(nodePath);
									if (stopAfterFirstLoopFound)
									{
										return;
									}
								}
							}
							pathNdx = pathSize;
						}
					}
					
					if ( ! gotLoop )
					{
						PathStepImpl
							nodePathEntry =
								new PathStepImpl(node,
									outputNumber, link.getInputNumber());
						List
							nodePath = ByteStreamUtils.copyList(path);
						nodePath.add(nodePathEntry);
						// The recursive call gets its own list built by copyPath, so the remaining
						// links at this level still extend the unchanged path.
						searchLoops(startAtNodeOnly, stepChains,
							copyPath(nodePath), link
								.getOutputNode(), nodeIndex, stopAfterFirstLoopFound);
						if (stopped)
						{
							return;
						}
						if (stepChains.size() > 0 && stopAfterFirstLoopFound
							)
						{
							return;
						}
						// unlike the check at the top, this keeps the loops found so far.
						if ( loopThread != null && loopThread.isInterrupted() )
						{
							stopped = true;
							synchronized ( stepChains )
							{
								stepChains.notifyAll();
								loopThread = null;
							}
							return;
						}
					}
				}
			}
		}
	}
	
	/**
	 * A one-step chain counts as a duplicate, so trimmed-away results are dropped. Otherwise the
	 * loop is compared with each stored loop of the same length and matches when every new step
	 * equals some stored step. Order is ignored, so a rotation matches: [A,B,C,A] matches a stored
	 * [B,C,A,B].
	 */
	private static
	boolean
	isDuplicateLoop(List<List<PathStep>> loops, List<PathStep> loop)
	{
		boolean
			result = false;
		int
			size = loops.size();

		int
			size2 = loop.size();
		
		if (size2 == 1)
		{
			return true;
		}
		
		for (int ndx = 0; ndx < size; ndx++)
		{
			List
				<PathStep>
				nextLoop = loops.get(ndx);
			int
				size3 = nextLoop.size();
			
			if ( size3 == size2 )
			{
				// matches[i] records whether step i of the new loop has an equal step in the
				// stored loop.
				boolean []
					matches = new boolean [size2];
				int
					ndx2;
				
				for ( ndx2 = 0; ndx2 < size2; ndx2++ )
				{
					if ( ! matches[ndx2] )
					{
						PathStep
							stepx = loop.get(ndx2);
						
						for ( int ndx3 = 0; ndx3 < size3; ndx3++ )
						{
							PathStep
								step =
									nextLoop.get(ndx3);
							
							if ( step.equals(stepx) )
							{
								matches[ndx2] = true;
								ndx3 = size3;
							}
						}
					}
				}
				
				result = true;
				for (ndx2 = 0; ndx2 < size2; ndx2++)
				{
					if ( !matches[ndx2] )
					{
						result = false;
						ndx2 = size2;
					}
				}
				
				if ( result )
				{
					return true;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Edits and returns the given list, removing leading steps until the first equals the last.
	 * Example: [X, A1, B, C, A2] where A1 equals A2 becomes [A1, B, C, A2]. If no earlier step
	 * equals the last, trimming ends at the last step alone, which isDuplicateLoop then rejects.
	 */
	private static
	List
	<PathStep>
	trimToLoop(List
				<PathStep>
		path)
	{
		PathStep
			firstStep = path.get(0);
		final
		PathStep
			lastStep = path.get(path.size() - 1);
		
		while ( !firstStep.equals(lastStep) )
		{
			path.remove(firstStep);
			firstStep = path.get(0);
		}
		
		return path;
	}
	
	/**
	 * Returns a new list holding cloneNode() of each step.
	 */
	private static
	List
	<PathStep>
	copyPath(List
				<PathStep>
		path)
	{
		int
			size = path.size();
		
		List
			<PathStep>
			result =
				new ArrayList
				<PathStep>();
			
		for ( int ndx = 0; ndx < size; ndx++ )
		{
			PathStep
				step = path.get(ndx);
			result.add(step.cloneNode());
		}
		
		return result;
	}
	
	/**
	 * Whole-graph search. Indices are shifted before saveIndices, so oldIndices holds the shifted
	 * values that addLabelNodes matches step nodes against. Waiting threads are notified at the
	 * end even when no loop was found.
	 */
	public
	void
	getLoops(BlockWorkspace manager,
		List
		<List
			<PathStep>
		>
			results,
			boolean stopAfterFirstLoopFound)
	{
		List
			<GraphNode>
			nodes = buildNodeList(manager);
		int[]
			oldIndices = saveIndices(nodes);
		
		detectLoops(nodes, results, stopAfterFirstLoopFound);
		clearLoopInputs(manager, results);
		addLabelNodes(manager, results, oldIndices);
		
		synchronized ( results )
		{
			results.notifyAll();
		}
	}
	
	private static
	List
	<GraphNode>
	buildNodeList(BlockWorkspace manager)
	{
		List
			<GraphNode>
			nodes = 
				GraphBuilder.createNodes(manager.getBlocks());
		offsetIndices(manager, nodes);
		
		return nodes;
	}
	
	/**
	 * Adds the copy-module count to each node's index; for example, index 4 with 2 copy modules
	 * becomes 6. All new values are computed before any is set.
	 */
	private static
	void
	offsetIndices(BlockWorkspace manager, List
													<GraphNode>
		nodes)
	{
		if ( nodes == null || nodes.size() == 0 )
		{
			return;
		}
		
		int
			size = nodes.size();
		int []
			indices = new int[size];
		
		int
			nodeOffset =
				manager.getNumberOfCopyModulesToAddForLoopDetection();
		
		for ( int ndx = 0; ndx < size; ndx++ )
		{
			GraphNode
				node = nodes.get(ndx);
			indices[ndx] = node.getIndex() + nodeOffset;
		}
		
		for ( int ndx = 0; ndx < size; ndx++ )
		{
			GraphNode node = nodes.get(ndx);
			node.setIndex(indices[ndx]);
		}
	}
	
	/**
	 * Records each node's current, already shifted, index by its list position.
	 */
	private static
	int[]
	saveIndices(List
		<GraphNode>
		nodes)
	{
		int []
			oldIndices = new int[nodes.size()];
		
		for ( int ndx = 0; ndx < nodes.size(); ndx++ )
		{
			GraphNode
				node = nodes.get(ndx);
			oldIndices[ndx] = node.getIndex();
		}
		
		return oldIndices;
	}
	
	/**
	 * For a label block, the search starts from the real block its first virtual connection leads
	 * to, and only chains holding a synthetic (-1,-1) step are kept, that is loops crossing a
	 * label connection. Returns without touching stepChains when the block is not a logic element,
	 * cannot be resolved, or has no matching node.
	 */
	public static
	void
	findLoopsThrough(BlockWorkspace manager,
		TableBlock2 tableBlock,
		List
		<List
			<PathStep>
		>
			stepChains,
			boolean stopAfterFirstLoopFound)
	{
		if ( ! tableBlock.isLogicBlockElement() )
		{
			return;
		}
		
		boolean
			wasLabelBlock = false;
			
			TableBlock2
				block = null;
			
		if ( tableBlock instanceof AbstractLabelBlock )
		{
			wasLabelBlock = true;
			AbstractLabelBlock labelBlock = (AbstractLabelBlock)
													manager.findBlock(
													tableBlock.getX(), tableBlock.getY());
			if ( labelBlock == null )
			{
				return;
			}
			
			List
				virtualBlocks = labelBlock.getVirtualConnectedBlocks();
			if ( virtualBlocks == null || virtualBlocks.size() == 0 )
			{
				return;
			}
			
			VirtualConnection virtualBlock = (VirtualConnection)
									virtualBlocks.get(0);
			
			if (virtualBlock != null)
			{
				block = virtualBlock
								.getConnectedBlock();
			}
		}
		else
		{
			block = manager.findBlock(
				tableBlock.getX(), tableBlock.getY());
		}
		
		List
			<TableBlock2>
			blocks = manager.getBlocks();
		int
			blockIndex = blocks.indexOf(block);
		
		// The node is matched against the block's list position before offsetIndices shifts the
		// indices.
		List
			<GraphNode>
			nodes = GraphBuilder.createNodes(blocks);
		int
			size = nodes.size();
		GraphNode
			node = null;
		
		for ( int ndx = 0; ndx < size; ndx++ )
		{
			GraphNode
				node2 = nodes.get(ndx);
			
			if ( node2.getIndex() == blockIndex )
			{
				node = node2;
				ndx = size;
			}
		}
		
		if ( node == null )
		{
			return;
		}
		
		offsetIndices(manager, nodes);
		int []
			oldIndices = saveIndices(nodes);
		
		findLoopsFrom(node, nodes, stepChains, stopAfterFirstLoopFound);
		clearLoopInputs(manager, stepChains);
		addLabelNodes(manager, stepChains, oldIndices);
		
		if ( wasLabelBlock )
		{
			for ( int ndx = 0; ndx < stepChains.size(); ndx++ )
			{
				List
					<PathStep>
					stepChain = stepChains.get( ndx );
					// Only addLabelNodes creates steps with both output and input at -1, so this
					// keeps just the chains that received a label node pair.
					if ( ! isUnterminated(stepChain) )
					{
						stepChains.remove(stepChain);
						// Steps back so the element shifted into this slot is checked too.
						ndx--;
					}
			}
		}
	}
	
	/**
	 * For each pair of consecutive steps, with the last paired with the first, this looks up both
	 * real blocks. It checks whether the first block's output reaches the second block's input
	 * through an input label and one of its destination blocks. If so, it inserts a sink node for
	 * the label and a source node for the destination between them. Synthetic indices come after
	 * all real, copy and fieldbus-output nodes: with 10 blocks, 3 copy modules, 2 fieldbus outputs
	 * and the label at position 1, the index is 1+10+3+2 = 16.
	 */
	private static
	void
	addLabelNodes(BlockWorkspace manager,
		List
		<List
			<PathStep>
		>
			results,
			int[]
			oldIndices)
	{
		List
			<TableBlock2>
			blocks = manager.getBlocks();
		List
			<AbstractLabelBlock>
			labels = manager.getLabelBlocks();
		
		int
			size = blocks.size();
		int
			size2 = results.size();
		int
			index = -1;
		
		int
			nodeOffset =
				manager.getNumberOfCopyModulesToAddForLoopDetection();
		
		int
			nodeOffset2 =
				manager.getTableManager().getHardwareModuleManager()
					.getFieldbusOutputBlocks().size();
		
		for ( int ndx = 0; ndx < size2; ndx++ )
		{
			List
				<PathStep>
				loop = results.get(ndx);
			
			int
				size3 = loop.size();
			
			for ( int ndx2 = 0; ndx2 < size3; ndx2++ )
			{
				PathStep
					step = loop.get(ndx2);
				
				// The closing step repeats the first step's node; when both use the same output,
				// it takes the first step's input number so the two stay alike.
				if ( ndx2 == size3 - 1 )
				{
					PathStep
						step2 = loop.get(0);
					
					if ( step2.getNode() == step.getNode() &&
						step2.getNodeOutput() == step.getNodeOutput())
					{
						step.setInputNumberOnTargetNode(
							step2.getInputNumberOnTargetNode());
					}
				}
				
				GraphNode
					graphNode = step.getNode();
				PathStep
					step2 = loop.get((ndx2 + 1) % loop.size());
				GraphNode
					node2 = step2.getNode();
				
				int
					nodeIndex = -1;
				int
					node2Index = -1;
				
				// Maps the node's shifted index back to its node-list position, which is then used
				// as the position in the block list.
				for ( int ndx3 = 0; ndx3 < oldIndices.length; ndx3++ )
				{
					if ( oldIndices[ndx3] == graphNode.getIndex() )
					{
						nodeIndex = ndx3;
						ndx3 = oldIndices.length;
					}
				}
				
				for ( int ndx3 = 0; ndx3 < oldIndices.length; ndx3++ )
				{
					if ( oldIndices[ndx3] == node2.getIndex() )
					{
						node2Index = ndx3;
						ndx3 = oldIndices.length;
					}
				}
				
				if (nodeIndex == -1 || node2Index == -1)
				{
					continue;
				}
				
				final
				TableBlock2
					block1 = blocks.get(nodeIndex);
				final
				TableBlock2
					block2 = blocks.get(node2Index);
					List
						virtualBlocks = block1.getVirtualConnectedBlocks();
				
				if ( virtualBlocks == null || virtualBlocks.size() <= 0 )
				{
					continue;
				}
				
				int
					size4 = virtualBlocks.size();
				
				for ( int ndx3 = 0; ndx3 < size4; ndx3++ )
				{
					VirtualConnection
						virtualBlock = (VirtualConnection)
											virtualBlocks.get(ndx3);
					AbstractLabelBlock
						labelBlock1 = (AbstractLabelBlock)
										virtualBlock.getVirtualBlock();
					
					if ( labelBlock1 instanceof InputLabelBlock &&
							virtualBlock.getConnectorNumber() ==
							step.getNodeOutput() )
					{
						InputLabelBlock
							labelBlock =
								(InputLabelBlock)labelBlock1;
						List
							virtualBlocks2 =
								labelBlock.
									getConnectionPointOutputElements();
						
						if ( virtualBlocks2 == null || virtualBlocks2
							.size() <= 0 )
						{
							continue;
						}
						
						for ( int ndx4 = 0;
								ndx4 < virtualBlocks2.size();
								ndx4++ )
						{
							final
							DestinationConnectionBlock
								destBlock = (DestinationConnectionBlock)
																virtualBlocks2.get(ndx4);
							List
								virtualBlocks3 =
									destBlock.getVirtualConnectedBlocks();
							
							if ( virtualBlocks3 == null ||
								virtualBlocks3.size() <= 0 )
							{
								continue;
							}
							
							for ( int ndx5 = 0;
									ndx5 < virtualBlocks3.size();
									ndx5++ )
							{
								VirtualConnection
									realBlock = (VirtualConnection)
														virtualBlocks3
														.get(ndx5);
								
								if ( realBlock.getConnectedBlock() ==
											block2 &&
										realBlock.getConnectorNumber() ==
											step.
											getInputNumberOnTargetNode())
								{
									// The step now feeds the synthetic label node, which has a
									// single input, numbered 0.
									step.setInputNumberOnTargetNode(0);
									GraphNode
										graphNode1 = new GraphNodeImpl();
									graphNode1.setNumInputs(1);
									graphNode1.setNumOutputs(0);
									index =
										labels.indexOf(labelBlock1);
									graphNode1.setIndex(index + size +
										nodeOffset + nodeOffset2);
									// The sink step uses -1 for both output and input, the marker
									// isUnterminated looks for.
									loop.add(ndx2 + 1,
										new PathStepImpl(
											graphNode1, -1, -1));
									
									final
									GraphNode
										graphNode2 = new GraphNodeImpl();
									graphNode2.setNumInputs(0);
									graphNode2.setNumOutputs(1);
									index = labels.indexOf(destBlock);
									graphNode2.setIndex(index + size +
										nodeOffset + nodeOffset2);
									loop.add(ndx2 + 2,
										new PathStepImpl(graphNode2,
											0, realBlock
												.getConnectorNumber()));
									// Skips the two inserted steps and widens the bound so the
									// rest of the loop is still visited.
									ndx2 += 2;
									size3 += 2;
								}
							}
						}
					}
				}
			}
		}
	}
	
	private static
	boolean
	isUnterminated(List
							<PathStep>
		stepChain)
	{
		final
		int
			size = stepChain.size();
		for ( int ndx = 0; ndx < size; ndx++ )
		{
			PathStep
				step = stepChain.get(ndx);
			
			if ( step.getInputNumberOnTargetNode() == -1 &&
					step.getNodeOutput() == -1 )
			{
				return true;
			}
		}
		
		return false;
	}
	
	private static
	boolean
	containsIndex(int nodeIndex,
		List
		<PathStep>
		path)
	{
		int
			size = path.size();
		
		for (int ndx = 0; ndx < size; ndx++)
		{
			PathStep
				step = path.get(ndx);
			if ( step.getNode().getIndex() == nodeIndex)
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Runs the whole-graph search on this thread with the values given to the constructor.
	 */
	@Override
	public
	void
	run()
	{
		getLoops(_blockManager, _results, _stopAfterFirstLoopFound);
	}
	
	/**
	 * Undoes the index shift to find each step's block; indices at or past the block count, such
	 * as synthetic label nodes, are skipped.
	 */
	private static
	void
	clearLoopInputs(BlockWorkspace manager,
		List
		<List
			<PathStep>
		>
			stepChains)
	{
		List<TableBlock2> blocks = manager.getBlocks();
		int
			numBlocks = blocks.size();
		
		for ( List
				<PathStep>
				path : stepChains )
		{
			if ( path == null )
			{
				continue;
			}
			
			for ( PathStep path2 : path )
			{
				GraphNode
					node = path2.getNode();
				int
					index = node.getIndex() -
						manager.getNumberOfCopyModulesToAddForLoopDetection();

// clear the target input number of every step at an
// Input Label Block
				if ( index < numBlocks )
				{
					TableBlock2
						block = blocks.get(index);
					
					if ( block instanceof InputLabelBlock )
					{
						path2.setInputNumberOnTargetNode(-1);
					}
				}
			}
		}		
	}
	
// checks whether the blocks of the program view contain a loop
	public static
	boolean
	hasLoop(ProgramView progView)
	{
			// Candidates are logic blocks with at least one connected input and at least one
			// connected output, since a block on a cycle needs both.
			final
			List
				<TableBlock2>
				blocks = new ArrayList<TableBlock2>();

		boolean
			gotLoop = false;

		List
			<TableBlock2>
			testBlocks = progView.getBlocks();
		
		for ( TableBlock2 block : testBlocks )
		{
			boolean
				hasInput = false;
			boolean
				hasOutput = false;
			
			if ( block.isLogicBlockElement() )
			{
				int
					nInputs = block.getNumInputs();
				
				for ( byte input = 0; input < nInputs; input++ )
				{
					if ( block.isInputConnected(input) )
					{
						hasInput = true;
						break;
					}
				}
				
				if ( hasInput )
				{
					// Outputs are checked only once a connected input was found.
					nInputs = block.getNumOutputs();
					for ( byte output = 0; output < nInputs; output++ )
					{
						if ( block.isOutputConnected(output) )
						{
							hasOutput = true;
							break;
						}
					}
				}
			}
			
			if ( hasInput && hasOutput )
			{
				blocks.add(block);
			}
		}
		
		// Each pass takes the first candidate and follows its connected, non-standard inputs
		// through detectLoopConnection, returning true on the first hit. Otherwise it removes what
		// loopBlocks holds and starts again.
		while ( blocks.size() > 0 )
		{
			for ( TableBlock2
				block : blocks )
			{
				loopBlocks = com.google.common.collect
					.Lists.newArrayList(block);
				
				final
				List
					<TableBlock2>
					path = com.google.common.collect
						.Lists.newArrayList(block);
				int
					nInputs = block.getNumInputs();
				
				for ( byte input = 0; input < nInputs; input++ )
				{
					if ( block.isInputConnected(input ) )
					{
						if ( ! block.isConnectedToAStandardInput(input) )
						{
							if (block.detectLoopConnection(input,
									blocks, path))
							{
								return true;
							}
						}
					}
				}
				
				blocks.removeAll(loopBlocks);
				break;
			}
		}
		
		// Reached only when no candidate reported a loop, so the result is false.
		return gotLoop;
	}
}
