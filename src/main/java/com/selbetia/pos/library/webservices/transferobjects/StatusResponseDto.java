package com.selbetia.pos.library.webservices.transferobjects;

/**
 * Response of the calls that return only a status: the HTTP status and the error fields of
 * BaseDto.
 */
public class StatusResponseDto
    extends BaseDto {

    public StatusResponseDto() {
        //Empty Constructor
    }
}
