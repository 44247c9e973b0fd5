package com.dravera.ie.mpnoz.blocks;

// Empty placeholder class
class BlockPlaceholder4 {
    
    
}
